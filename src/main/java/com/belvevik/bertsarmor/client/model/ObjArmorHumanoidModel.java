package com.belvevik.bertsarmor.client.model;

import com.belvevik.bertsarmor.item.ObjArmorBodyPart;
import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.belvevik.bertsarmor.item.ObjArmorPiece;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * The root supplies posed parts only. The render override draws just the preset's OBJ meshes and
 * never calls super.
 */
public class ObjArmorHumanoidModel<T extends LivingEntity> extends HumanoidModel<T> {
    private final ObjArmorDefinition preset;

    public ObjArmorHumanoidModel(ObjArmorDefinition preset) {
        super(createRoot());
        this.preset = preset;
    }

    private static ModelPart createRoot() {
        return LayerDefinition
                .m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.0F), 0.0F), 64, 64)
                .m_171564_();
    }

    @Override
    public void m_7695_(
            PoseStack poseStack,
            VertexConsumer vertexConsumer,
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
            // A piece whose mesh isn't in the cache is skipped, and the other pieces still draw.
            if (mesh == null) {
                continue;
            }

            // Each piece gets its own push/pop, so transforms don't build up across pieces. The
            // skip comes before the push, so the stack stays balanced.
            poseStack.m_85836_();

            if (piece.bodyPart().isSkirt()) {
                applyFlanSkirtPose(poseStack, piece.bodyPart());
            } else {
                piece.bodyPart().getPart(this).m_104299_(poseStack);
            }

            // The offset is applied after the part transform, so it is in the posed part's local
            // space.
            poseStack.m_252880_(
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

            poseStack.m_85849_();
        }
    }

    /**
     * Skirt pieces pivot at the midpoint of f_102814_ and f_102813_. SKIRT_FRONT takes the smaller
     * of their X angles and other skirts take the larger. Z and Y rotation come from f_102814_
     * only.
     */
    private void applyFlanSkirtPose(PoseStack poseStack, ObjArmorBodyPart bodyPart) {
        float pivotX = (this.f_102814_.f_104200_ + this.f_102813_.f_104200_) * 0.5F;
        float pivotY = (this.f_102814_.f_104201_ + this.f_102813_.f_104201_) * 0.5F;
        float pivotZ = (this.f_102814_.f_104202_ + this.f_102813_.f_104202_) * 0.5F;

        float xRot = bodyPart == ObjArmorBodyPart.SKIRT_FRONT
                ? Math.min(this.f_102814_.f_104203_, this.f_102813_.f_104203_)
                : Math.max(this.f_102814_.f_104203_, this.f_102813_.f_104203_);

        // Part positions are in sixteenths, the same scale ModelPart uses when it translates.
        poseStack.m_252880_(pivotX / 16.0F, pivotY / 16.0F, pivotZ / 16.0F);

        if (this.f_102814_.f_104205_ != 0.0F) {
            poseStack.m_252781_(Axis.f_252403_.m_252961_(this.f_102814_.f_104205_));
        }
        if (this.f_102814_.f_104204_ != 0.0F) {
            poseStack.m_252781_(Axis.f_252436_.m_252961_(this.f_102814_.f_104204_));
        }
        if (xRot != 0.0F) {
            poseStack.m_252781_(Axis.f_252529_.m_252961_(xRot));
        }
    }
}
