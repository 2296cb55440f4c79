/*
 * Holds the mod id and a client config spec with one boolean, enabled, defaulting to true and
 * built once in the static initializer. Constructing the class registers that spec for the
 * bertsarmor mod id as senkosbertmesh-client.toml through the Forge config API port.
 */
package com.obnevio.senkosbertmesh;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeConfigRegistry;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class SenkosBertMesh {
    public static final String ID = "senkosbertmesh";
    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        ENABLED = builder
                .comment("Use indexed armor transforms. Disable to benchmark the original renderer with the same /meshbench armor measurements.")
                .define("enabled", true);
        SPEC = builder.build();
    }

    public SenkosBertMesh() {
        NeoForgeConfigRegistry.INSTANCE.register("bertsarmor", ModConfig.Type.CLIENT, SPEC, "senkosbertmesh-client.toml");
    }
}
