// Stand-in for Minecraft's Dilation (class_5605). Parts here have no cuboids to grow.
package net.minecraft;

public class class_5605 {
    public class_5605(float radius) {}
}
