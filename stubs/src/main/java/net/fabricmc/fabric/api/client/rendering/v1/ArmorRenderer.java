// Stand-in for Fabric API's ArmorRenderer: renderers registered per item, which the world renderer
// calls for worn stacks.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;

@FunctionalInterface
public interface ArmorRenderer {
    /** OverlayTexture.DEFAULT_UV: no hurt tint, no white flash. */
    int DEFAULT_OVERLAY = 10 << 16;
    Map<class_1792, ArmorRenderer> RENDERERS = new HashMap<>();

    static void register(ArmorRenderer renderer, class_1935... items) {
        for (class_1935 item : items) {
            if (RENDERERS.putIfAbsent(item.method_8389(), renderer) != null) {
                throw new IllegalArgumentException("Custom armor renderer already exists for " + item);
            }
        }
    }

    /** The renderer registered for the item, or null. */
    static ArmorRenderer get(class_1792 item) {
        return RENDERERS.get(item);
    }

    /** Draws the model in the texture's armor cutout layer, untinted. */
    static void renderPart(class_4587 matrices, class_4597 vertexConsumers, int light, class_1799 stack, class_3879 model, class_2960 texture) {
        model.method_60879(matrices, vertexConsumers.getBuffer(class_1921.method_25448(texture)), light, DEFAULT_OVERLAY);
    }

    void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, class_1309 entity, class_1304 slot, int light, class_572<class_1309> contextModel);
}
