/*
 * Registers the two armor shaders on the mod event bus, plus a reload listener that drops cached
 * GPU geometry. Each shader is published to GpuArmor.shader or GpuBatch.shader only after all its
 * required uniforms resolve. Otherwise the static stays null, which GpuArmor.render and
 * GpuBatch.enqueue treat as unavailable and fall back. Load errors are logged and swallowed, so
 * one failing shader does not block registration of the other.
 */
package com.peldevo.render.gpu;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bertgpu", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {
    @SubscribeEvent
    public static void shaders(RegisterShadersEvent event) {
        // Both statics are nulled first, so a reload whose shader fails to load or lacks a uniform
        // leaves that path disabled rather than holding the previous instance.
        GpuArmor.shader = null;
        GpuBatch.shader = null;
        try {
            event.registerShader(new ShaderInstance(event.getResourceManager(),
                    new ResourceLocation("bertgpu", "armor"), DefaultVertexFormat.f_85812_),
                    shader -> {
                        // Any null lookup logs the missing name and returns before assignment, so
                        // a partially compatible shader is never published.
                        for (String name : new String[] { "Bones", "Normals", "ArmorTint", "PackedLight" })
                            if (shader.m_173348_(name) == null) {
                                GpuArmor.LOG.error("Armor GPU shader missing {}; using original renderer", name);
                                return;
                            }
                        GpuArmor.shader = shader;
                        GpuArmor.LOG.info(
                                "Bert GPU armor shader ready: eight body-part slots, persistent geometry enabled when compatible");
                    });
        } catch (Exception ex) {
            GpuArmor.LOG.error("Armor GPU shader unavailable; using original renderer", ex);
        }
        try {
            event.registerShader(new ShaderInstance(event.getResourceManager(),
                    new ResourceLocation("bertgpu", "armor_batch"), DefaultVertexFormat.f_85812_),
                    shader -> {
                        for (String name : new String[] { "Bones", "Normals", "InstanceData" })
                            if (shader.m_173348_(name) == null) {
                                GpuArmor.LOG.error("Batch shader missing {}; retaining immediate GPU path", name);
                                return;
                            }
                        GpuBatch.shader = shader;
                        GpuArmor.LOG.info(
                                "Bert GPU instancing shader ready: up to eight instances per draw");
                    });
        } catch (Exception ex) {
            GpuArmor.LOG.error("Batch shader unavailable; retaining immediate GPU path", ex);
        }
    }

    @SubscribeEvent
    public static void reload(RegisterClientReloadListenersEvent event) {
        // On every resource reload, GpuArmor.clear closes cached vertex buffers, empties batches
        // and failure records, and resets the byte count, so meshes are rebuilt from the reloaded
        // resources.
        event.registerReloadListener((ResourceManagerReloadListener) resources -> GpuArmor.clear());
    }
}
