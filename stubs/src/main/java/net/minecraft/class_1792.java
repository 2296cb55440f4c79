// Stand-in for Minecraft's Item (class_1792): settings, name, bar, use hooks and attribute modifiers.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final int maxDamage;

    public class_1792(class_1793 settings) {
        this.maxDamage = settings.maxDamage;
    }

    @Override public class_1792 method_8389() { return this; }

    public int method_7841() { return maxDamage; }

    /** getTranslationKey: "item.<namespace>.<path>" of the registry id. */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7876()); }

    public class_1799 method_7854() { return new class_1799(this); }

    public boolean method_31567(class_1799 stack) { return stack.method_7986(); }

    public int method_31569(class_1799 stack) {
        return class_3532.method_15340(Math.round(13.0F - stack.method_7919() * 13.0F / stack.method_7936()), 0, 13);
    }

    public int method_31571(class_1799 stack) {
        float f = Math.max(0.0F, (stack.method_7936() - (float) stack.method_7919()) / stack.method_7936());
        return class_3532.method_15369(f / 3.0F, 1.0F, 1.0F);
    }

    public class_9285 method_7844() { return class_9285.field_49326; }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {}

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Every item passes here; Minecraft's base item starts eating when the stack has a food
        // component, which also sets its use time, action and finish.
        return class_1271.method_22430(user.method_5998(hand));
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) { return stack; }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {}

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {}

    public int method_7881(class_1799 stack, class_1309 user) { return 0; }

    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }

    public static class class_1793 {
        int maxDamage;

        public class_1793 method_7895(int maxDamage) { this.maxDamage = maxDamage; return this; }

        /** maxCount: the stand-in never merges stacks, so nothing reads it. */
        public class_1793 method_7889(int maxCount) { return this; }
    }

    /** TooltipContext. */
    public interface class_9635 {}
}
