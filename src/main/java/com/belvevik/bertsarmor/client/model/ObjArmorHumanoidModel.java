/*
 * Humanoid model that draws OBJ meshes from an armor preset instead of boxes. Its parts come from
 * a plain 64x64 humanoid layout and are posed by the caller. method_2828 unpacks the packed colour
 * and passes it to renderMesh. renderMesh draws each preset piece attached to its body part, or
 * for skirts to a pivot between field_3397 and field_3392, and then shifts it by the part's
 * offset.
 */
package com.belvevik.bertsarmor.client.model;

import com.belvevik.bertsarmor.item.ObjArmorBodyPart;
import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.belvevik.bertsarmor.item.ObjArmorPiece;

import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5605;
import net.minecraft.class_5607;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_7833;

public class ObjArmorHumanoidModel<T extends class_1309> extends class_572<T> {
    private final ObjArmorDefinition preset;

    public ObjArmorHumanoidModel(ObjArmorDefinition preset) {
        super(createRoot());
        this.preset = preset;
    }

    /**
     * The part tree uses the standard humanoid layout with zero dilation and no Y offset on a
     * 64x64 texture; only the parts' positions and rotations are used, since rendering draws
     * meshes.
     */
    private static class_630 createRoot() {
        return class_5607
                .method_32110(class_572.method_32011(new class_5605(0.0F), 0.0F), 64, 64)
                .method_32109();
    }

    /**
     * The 1.21 model render takes one packed ARGB colour; renderMesh gets its channels.
     */
    @Override
    public void method_2828(
            class_4587 poseStack,
            class_4588 vertexConsumer,
            int packedLight,
            int packedOverlay,
            int color) {

        // Example: 0x80FF4000 gives red 1.0, green about 0.25, blue 0.0 and alpha about 0.5; the
        // unsigned shift keeps the alpha byte from turning negative.
        renderMesh(
                poseStack,
                vertexConsumer,
                packedLight,
                packedOverlay,
                (color >> 16 & 0xFF) / 255.0F,
                (color >> 8 & 0xFF) / 255.0F,
                (color & 0xFF) / 255.0F,
                (color >>> 24) / 255.0F
        );
    }

    public void renderMesh(
            class_4587 poseStack,
            class_4588 vertexConsumer,
            int packedLight,
            int packedOverlay,
            float red,
            float green,
            float blue,
            float alpha) {

        if (preset == null) {
            return;
        }

        for (ObjArmorPiece piece : preset.pieces()) {
            RawObjMesh mesh = RawObjMeshCache.get(piece.objLocation());
            // A piece whose mesh the cache returns as null is skipped, and the rest of the preset
            // is still drawn.
            if (mesh == null) {
                continue;
            }

            // The push and the matching pop below keep each piece's transforms from stacking onto
            // the next piece.
            poseStack.method_22903();

            if (piece.bodyPart().isSkirt()) {
                applyFlanSkirtPose(poseStack, piece.bodyPart());
            } else {
                piece.bodyPart().getPart(this).method_22703(poseStack);
            }

            // The offset comes after the part or skirt transform, so it moves the mesh in that
            // part's local space.
            poseStack.method_46416(
                    piece.bodyPart().offsetX(),
                    piece.bodyPart().offsetY(),
                    piece.bodyPart().offsetZ()
            );

            mesh.render(
                    poseStack,
                    vertexConsumer,
                    packedLight,
                    packedOverlay,
                    red,
                    green,
                    blue,
                    alpha
            );

            poseStack.method_22909();
        }
    }

    /**
     * Skirt pieces pivot at the midpoint of field_3397 and field_3392. SKIRT_FRONT takes the smaller
     * of their X angles and other skirts take the larger. Z and Y rotation come from field_3397
     * only.
     */
    private void applyFlanSkirtPose(class_4587 poseStack, ObjArmorBodyPart bodyPart) {
        // The pivot is the midpoint of the two parts' positions, divided by 16 below to turn pixel
        // units into block units.
        float pivotX = (this.field_3397.field_3657 + this.field_3392.field_3657) * 0.5F;
        float pivotY = (this.field_3397.field_3656 + this.field_3392.field_3656) * 0.5F;
        float pivotZ = (this.field_3397.field_3655 + this.field_3392.field_3655) * 0.5F;

        float xRot = bodyPart == ObjArmorBodyPart.SKIRT_FRONT
                ? Math.min(this.field_3397.field_3654, this.field_3392.field_3654)
                : Math.max(this.field_3397.field_3654, this.field_3392.field_3654);

        poseStack.method_46416(pivotX / 16.0F, pivotY / 16.0F, pivotZ / 16.0F);

        // Rotations are applied in Z, Y, X order, and zero angles are skipped because they would
        // change nothing.
        if (this.field_3397.field_3674 != 0.0F) {
            poseStack.method_22907(class_7833.field_40718.rotation(this.field_3397.field_3674));
        }
        if (this.field_3397.field_3675 != 0.0F) {
            poseStack.method_22907(class_7833.field_40716.rotation(this.field_3397.field_3675));
        }
        if (xRot != 0.0F) {
            poseStack.method_22907(class_7833.field_40714.rotation(xRot));
        }
    }
}
