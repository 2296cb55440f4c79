/*
 * Hooks the level renderer so the GPU batching code sees frame and entity boundaries. Each level
 * render starts a new batch frame at its head. Each entity render raises a shared static entity
 * flag on entry and clears it on return. Reaching the "blockentities" string constant inside the
 * level render ends the entity pass.
 */
package com.peldevo.render.gpu.mixin;

import com.peldevo.render.gpu.GpuBatch;
import com.peldevo.render.gpu.WorldEvents;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LevelRenderer.class, remap = false)
public abstract class WorldScopeMixin {

    @Inject(method = {"renderLevel", "m_109599_"}, at = @At("HEAD"), remap = false)
    private void bertgpu$frame(CallbackInfo ci) {
        GpuBatch.beginFrame();
    }

    @Inject(method = {"renderEntity", "m_109517_"}, at = @At("HEAD"), remap = false)
    private void bertgpu$entity(CallbackInfo ci) {
        GpuBatch.entityScope = true;
    }

    @Inject(method = {"renderEntity", "m_109517_"}, at = @At("RETURN"), remap = false)
    private void bertgpu$endEntity(CallbackInfo ci) {
        GpuBatch.entityScope = false;
    }

    /**
     * The injection point is where that string constant is loaded, so the entity flush runs at
     * that spot in the level render rather than at its head or end.
     */
    @Inject(
        method = {"renderLevel", "m_109599_"},
        at = @At(value = "CONSTANT", args = "stringValue=blockentities"),
        remap = false)
    private void bertgpu$flushEntities(CallbackInfo ci) {
        WorldEvents.endEntities();
    }
}
