/*
 * Hooks world rendering to tell GpuBatch where each frame begins and when a single entity is being
 * drawn: beginFrame runs at the head of renderLevel, and entityScope is set true at the head of
 * renderEntity and false on its return.
 */
package com.obnevio.bertgpu.mixin;

import com.obnevio.bertgpu.GpuBatch;

import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class WorldScopeMixin {
    @Inject(method = "renderLevel", at = @At("HEAD"))
    private void bertgpu$frame(CallbackInfo ci) { GpuBatch.beginFrame(); }

    // Marks the span in which a single entity is being rendered.
    @Inject(method = "renderEntity", at = @At("HEAD"))
    private void bertgpu$entity(CallbackInfo ci) { GpuBatch.entityScope = true; }

    @Inject(method = "renderEntity", at = @At("RETURN"))
    private void bertgpu$endEntity(CallbackInfo ci) { GpuBatch.entityScope = false; }
}
