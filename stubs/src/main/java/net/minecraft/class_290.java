// Stand-in for Minecraft's VertexFormats (class_290).
package net.minecraft;

public final class class_290 {
    /** POSITION_COLOR_TEXTURE_OVERLAY_LIGHT_NORMAL: position 12, colour 4, uv 8, overlay 4, light 4, normal 3 + 1 padding. */
    public static final class_293 field_1580 = new class_293(36);

    private class_290() {}
}
