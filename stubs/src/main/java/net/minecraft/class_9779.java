// Stand-in for Minecraft's RenderTickCounter (class_9779); the stand-in's frames carry no timing.
package net.minecraft;

public interface class_9779 {}
