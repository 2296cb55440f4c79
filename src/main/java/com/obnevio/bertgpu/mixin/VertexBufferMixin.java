package com.obnevio.bertgpu.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.obnevio.bertgpu.GpuBatch;

import net.minecraft.class_291;

import org.lwjgl.opengl.GL31;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_291.class)
public abstract class VertexBufferMixin {
    /**
     * While GpuBatch submits a batch, its buffer draws GpuBatch.drawingInstances instances in one
     * call; every other draw stays a single instance.
     */
    @Redirect(method = "draw", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderSystem;drawElements(III)V"))
    private void bertgpu$instanced(int mode, int count, int type) {
        if ((Object) this == GpuBatch.drawingBuffer) GL31.glDrawElementsInstanced(mode, count, type, 0L, GpuBatch.drawingInstances);
        else RenderSystem.drawElements(mode, count, type);
    }
}
