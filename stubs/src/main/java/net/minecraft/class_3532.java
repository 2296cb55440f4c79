// Stand-in for Minecraft's MathHelper (class_3532).
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    public static float method_15363(float value, float min, float max) { return Math.min(Math.max(value, min), max); }

    public static int method_15386(float value) { return (int) Math.ceil(value); }

    /** hsvToRgb: hue, saturation and value in 0..1 to a packed 0xRRGGBB colour. */
    public static int method_15369(float hue, float saturation, float value) {
        int sector = (int) (hue * 6.0F) % 6;
        float f = hue * 6.0F - (float) Math.floor(hue * 6.0F);
        float p = value * (1.0F - saturation);
        float q = value * (1.0F - f * saturation);
        float t = value * (1.0F - (1.0F - f) * saturation);
        float[] rgb = switch (sector) {
            case 0 -> new float[]{value, t, p};
            case 1 -> new float[]{q, value, p};
            case 2 -> new float[]{p, value, t};
            case 3 -> new float[]{p, q, value};
            case 4 -> new float[]{t, p, value};
            // A negative sector (hue -0.2 gives -1) falls here and yields a colour, where the
            // game's hsvToRgb throws.
            default -> new float[]{value, p, q};
        };
        return method_15340((int) (rgb[0] * 255.0F), 0, 255) << 16 | method_15340((int) (rgb[1] * 255.0F), 0, 255) << 8
                | method_15340((int) (rgb[2] * 255.0F), 0, 255);
    }
}
