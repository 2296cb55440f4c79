// Stand-in for Minecraft's TexturedModelData (class_5607): bakes a ModelData into a fresh part tree.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5607 {
    private final class_5609 data;

    private class_5607(class_5609 data) { this.data = data; }

    /** of(data, textureWidth, textureHeight) */
    public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) {
        return new class_5607(data);
    }

    /** createModel */
    public class_630 method_32109() {
        Map<String, class_630> children = new LinkedHashMap<>();
        data.pivots.forEach((name, pivot) -> {
            class_630 part = new class_630(Map.of());
            part.field_3657 = pivot[0]; part.field_3656 = pivot[1]; part.field_3655 = pivot[2];
            children.put(name, part);
        });
        return new class_630(children);
    }
}
