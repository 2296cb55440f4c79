/*
 * Wraps the armor model's renderMesh so each call is timed and can be taken over by
 * GpuArmor.render. At the head, a stamp from GpuBench.begin is kept in a per-instance field; if
 * GpuArmor.render reports that it drew the mesh, the sample is recorded as true and the original
 * body is cancelled. Otherwise the original body runs and the return hook records the same stamp
 * as false.
 */
package com.obnevio.bertgpu.mixin;

import com.belvevik.bertsarmor.client.model.ObjArmorHumanoidModel;
import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.obnevio.bertgpu.GpuArmor;
import com.obnevio.bertgpu.GpuBench;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_572;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ObjArmorHumanoidModel.class, remap = false)
public abstract class ArmorModelMixin {
    @Shadow @Final private ObjArmorDefinition preset;
    /**
     * Start stamp carried from the head hook to the return hook of one renderMesh call, reset to
     * zero after each recording.
     */
    @Unique private long bertgpu$start;

    @Inject(method = "renderMesh", at = @At("HEAD"), cancellable = true, remap = false)
    private void begin(class_4587 poses, class_4588 consumer, int light, int overlay, float r, float g, float b, float a, CallbackInfo ci) {
        bertgpu$start = GpuBench.begin();
        // Casting through Object lets the mixin instance be passed as the target model.
        if (GpuArmor.render((class_572) (Object) this, preset, poses, consumer, light, overlay, r, g, b, a)) {
            GpuBench.whole(bertgpu$start, true);
            bertgpu$start = 0L;
            ci.cancel();
        }
    }

    @Inject(method = "renderMesh", at = @At("RETURN"), remap = false)
    private void end(class_4587 poses, class_4588 consumer, int light, int overlay, float r, float g, float b, float a, CallbackInfo ci) {
        GpuBench.whole(bertgpu$start, false);
        bertgpu$start = 0L;
    }
}
