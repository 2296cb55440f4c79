/*
 * Hooks the GPU armor path into the client: benchmarking, two shaders and a resource reload
 * listener. On each shader registration pass both shader fields are first set to null. A shader is
 * published only once every uniform its draw path sets has been found, so a missing uniform or a
 * load exception leaves that path off and callers fall back. A resource reload empties the GPU
 * mesh cache so meshes are rebuilt from the new resources.
 */
package com.obnevio.bertgpu;

import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

public final class ClientEvents {
	public static void register() {
		GpuBench.register();
		CoreShaderRegistrationCallback.EVENT.register(context -> {
			GpuArmor.shader = null;
			GpuBatch.shader = null;
			// The immediate shader needs four uniforms; returning on the first missing one keeps
			// GpuArmor.shader null, and render then rejects every call.
			try { context.register(class_2960.method_60655("bertgpu", "armor"), class_290.field_1580, shader -> { for (String name : new String[]{"Bones", "Normals", "ArmorTint", "PackedLight"}) if (shader.method_34582(name) == null) { GpuArmor.LOG.error("Armor GPU shader missing {}; using original renderer", name); return; } GpuArmor.shader = shader; });
			} catch (Exception ex) { GpuArmor.LOG.error("Armor GPU shader unavailable; using original renderer", ex); }
			// The batch shader needs three uniforms of its own; if it is missing, GpuBatch.enqueue
			// declines and the immediate path still works.
			try { context.register(class_2960.method_60655("bertgpu", "armor_batch"), class_290.field_1580, shader -> { for (String name : new String[]{"Bones", "Normals", "InstanceData"}) if (shader.method_34582(name) == null) { GpuArmor.LOG.error("Batch shader missing {}; retaining immediate GPU path", name); return; } GpuBatch.shader = shader; });
			} catch (Exception ex) { GpuArmor.LOG.error("Batch shader unavailable; retaining immediate GPU path", ex); }
		});
		ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
			@Override public class_2960 getFabricId() { return class_2960.method_60655("bertsarmor", "gpu_mesh_cache"); }
			@Override public void method_14491(class_3300 manager) { GpuArmor.clear(); }
		});
	}
}
