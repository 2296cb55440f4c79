/*
 * Draws every batch still holding instances once entity rendering finishes.
 */
package com.obnevio.bertgpu;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public final class WorldEvents {
	public static void register() {
		WorldRenderEvents.AFTER_ENTITIES.register(context -> GpuBatch.flush());
	}
}
