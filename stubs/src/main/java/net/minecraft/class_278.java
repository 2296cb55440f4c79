// Stand-in for Minecraft's Uniform (class_278), the base of GlUniform; the setters live on class_284.
package net.minecraft;

public abstract class class_278 {
}
