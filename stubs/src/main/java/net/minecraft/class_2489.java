// Stand-in for Minecraft's NbtDouble (class_2489).
package net.minecraft;

public record class_2489(double value) implements class_2520 {
    @Override public byte method_10711() { return 6; }
    @Override public class_2520 method_10707() { return this; }
}
