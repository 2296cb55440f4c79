// Stand-in for Minecraft's Camera (class_4184); the stand-in's camera stays at the origin.
package net.minecraft;

public class class_4184 {}
