/*
 * Builds a client config with two switches, the GPU armor path and world-armor batching, in the
 * static initializer, so both values exist before anything reads them; constructing the class
 * registers that config.
 */
package com.obnevio.bertgpu;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeConfigRegistry;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class BertGpu {
	public static final ModConfigSpec.BooleanValue ENABLED;
	public static final ModConfigSpec.BooleanValue BATCHING;
	private static final ModConfigSpec SPEC;
	static {
		ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
		ENABLED = builder.comment("Experimental GPU armor path. Unsupported consumers fall back to the installed Bert renderer.").define("enabled", true);
		BATCHING = builder.comment("Instance compatible world armor; false retains the immediate GPU path.").define("batching", true);
		SPEC = builder.build();
	}

	public BertGpu() {
		// Registered under the "bertsarmor" id as a client config kept in its own file.
		NeoForgeConfigRegistry.INSTANCE.register("bertsarmor", ModConfig.Type.CLIENT, SPEC, "bertgpu-client.toml");
	}
}
