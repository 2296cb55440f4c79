/*
 * Declares the mod's entry class and its client config: two boolean switches, enabled and
 * batching, both defaulting to true, built once in the static initializer and registered as CLIENT
 * config by the constructor.
 */
package com.peldevo.render.gpu;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("bertgpu")
public final class BertGpu {
    /**
     * Checked first in GpuArmor.render; when false every call returns false with reason disabled.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue BATCHING;
    private static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        ENABLED = builder
                .comment("Experimental GPU armor path. Unsupported consumers fall back to the installed Bert renderer.")
                .define("enabled", true);
        BATCHING = builder
                .comment("Instance compatible world armor; false retains the immediate GPU path.")
                .define("batching", true);
        SPEC = builder.build();
    }

    public BertGpu() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, SPEC);
    }
}
