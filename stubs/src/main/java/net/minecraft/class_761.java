// Stand-in for Minecraft's WorldRenderer (class_761): renders every entity of the client world,
// drawing each worn stack whose item has an ArmorRenderer, then fires AFTER_ENTITIES.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

import org.joml.Matrix4f;

public class class_761 {
    private static final class_1304[] ARMOR_SLOTS = {class_1304.field_6174, class_1304.field_6172, class_1304.field_6166, class_1304.field_6169};
    private final class_310 client;
    /** The consumers of the last frame, kept so what was drawn can be read. */
    public class_4597.class_4598 entityVertexConsumers;

    public class_761(class_310 client) { this.client = client; }

    /** render / renderLevel */
    public void method_22710(class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer,
                             class_765 lightmap, Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        class_4587 matrices = new class_4587();
        entityVertexConsumers = new class_4597.class_4598();
        for (class_1297 entity : client.field_1687.method_18112()) {
            method_22977(entity, 0.0, 0.0, 0.0, 0.0F, matrices, entityVertexConsumers);
        }
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext() {});
    }

    /** renderEntity: at the entity's position, each worn armor stack through its renderer and a fresh standing biped. */
    private void method_22977(class_1297 entity, double cameraX, double cameraY, double cameraZ, float tickDelta,
                              class_4587 matrices, class_4597 vertexConsumers) {
        if (!(entity instanceof class_1309 living)) return;
        class_572<class_1309> model = new class_572<>(class_5607.method_32110(class_572.method_32011(new class_5605(0.0F), 0.0F), 64, 64).method_32109());
        matrices.method_22903();
        matrices.method_46416((float) (entity.method_23317() - cameraX), (float) (entity.method_23318() - cameraY), (float) (entity.method_23321() - cameraZ));
        for (class_1304 slot : ARMOR_SLOTS) {
            class_1799 stack = living.method_6118(slot);
            ArmorRenderer renderer = stack.method_7960() ? null : ArmorRenderer.get(stack.method_7909());
            if (renderer != null) renderer.render(matrices, vertexConsumers, stack, living, slot, class_765.field_32767, model);
        }
        matrices.method_22909();
    }
}
