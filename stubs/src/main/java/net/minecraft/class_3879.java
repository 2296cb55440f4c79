// Stand-in for Minecraft's Model (class_3879): the 1.21 render with a packed ARGB colour.
package net.minecraft;

public abstract class class_3879 {
    /** render(matrices, vertices, light, overlay, color) */
    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color);

    /** render(matrices, vertices, light, overlay): untinted, colour -1. */
    public final void method_60879(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_2828(matrices, vertices, light, overlay, -1);
    }
}
