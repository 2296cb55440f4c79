// Stand-in for Minecraft's NbtComponent (class_9279): custom NBT data on a stack, copied on read.
package net.minecraft;

import java.util.function.Consumer;

public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) { this.nbt = nbt; }

    public static class_9279 method_57456(class_2487 nbt) { return new class_9279(nbt.method_10553()); }

    /** set/apply: edits a copy of the stack's data and stores it back; empty data removes the component. */
    public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> editor) {
        class_2487 copy = stack.method_57825(type, field_49302).method_57461();
        editor.accept(copy);
        stack.method_57379(type, copy.method_33133() ? null : method_57456(copy));
    }

    public class_2487 method_57461() { return nbt.method_10553(); }
}
