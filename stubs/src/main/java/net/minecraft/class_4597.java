// Stand-in for Minecraft's VertexConsumerProvider (class_4597): hands out a consumer per layer.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Immediate: one BufferBuilder per layer, kept in buffers so what was drawn can be read. */
    class class_4598 implements class_4597 {
        public final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

        @Override public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer,
                    l -> new class_287(new class_9799(256), class_293.class_5596.field_27382, class_290.field_1580));
        }
    }
}
