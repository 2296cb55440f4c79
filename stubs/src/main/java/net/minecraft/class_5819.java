// Stand-in for Minecraft's Random (class_5819).
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    double method_43058();

    void method_43052(long seed);

    static class_5819 method_43047() { return method_43049(new Random().nextLong()); }

    static class_5819 method_43049(long seed) {
        Random random = new Random(seed);
        return new class_5819() {
            @Override public double method_43058() { return random.nextDouble(); }
            @Override public void method_43052(long newSeed) { random.setSeed(newSeed); }
        };
    }
}
