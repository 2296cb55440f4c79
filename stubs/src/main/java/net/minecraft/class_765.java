// Stand-in for Minecraft's LightmapTextureManager (class_765).
package net.minecraft;

public class class_765 {
    /** MAX_LIGHT_COORDINATE: full block and sky light. */
    public static final int field_32767 = 0xF000F0;
}
