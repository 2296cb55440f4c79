/*
 * Builds a NeoForge config spec with five common settings in a static block; register hands it to
 * the Forge Config API Port registry under the mod id as bertsarmor-common.toml. Other code reads
 * the public value fields, and SPEC exists only so that it can be registered.
 */
package com.belvevik.bertsarmor.config;

import com.belvevik.bertsarmor.BertsArmor;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeConfigRegistry;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common settings, read from bertsarmor-common.toml. Defaults and ranges are the older edition's.
 */
public final class BertsArmorConfig {
    public static final ModConfigSpec.IntValue FIELD_REPAIR_USE_TICKS;
    public static final ModConfigSpec.DoubleValue FIELD_REPAIR_CAP_PERCENT;
    public static final ModConfigSpec.BooleanValue DEBUG_BALLISTIC_ARMOR;
    public static final ModConfigSpec.BooleanValue CANCEL_REPAIR_ON_SPRINT;
    public static final ModConfigSpec.BooleanValue CANCEL_REPAIR_ON_DAMAGE;
    private static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Allowed range is 1 to 2400 ticks, with a default of 240, which is 12 seconds at the
        // game's 20 ticks per second.
        FIELD_REPAIR_USE_TICKS = builder.comment("Ticks spent using the field repair kit.")
                .defineInRange("fieldRepairUseTicks", 240, 1, 2400);
        // Example: with the default of 0.75 and a maximum integrity of 20, a field repair brings
        // the armor back up to 15.
        FIELD_REPAIR_CAP_PERCENT = builder.comment("Fraction of the maximum that a field repair restores armor to.")
                .defineInRange("fieldRepairCapPercent", 0.75, 0.0, 1.0);
        DEBUG_BALLISTIC_ARMOR = builder.comment("Log every ballistic armor hit.")
                .define("debugBallisticArmor", false);
        CANCEL_REPAIR_ON_SPRINT = builder.comment("Sprinting stops a field repair in progress.")
                .define("cancelRepairOnSprint", true);
        CANCEL_REPAIR_ON_DAMAGE = builder.comment("Taking damage stops a field repair in progress.")
                .define("cancelRepairOnDamage", true);
        SPEC = builder.build();
    }

    private BertsArmorConfig() {
    }

    /**
     * Registers SPEC under the name bertsarmor-common.toml, so the five values are read from that
     * file.
     */
    public static void register() {
        NeoForgeConfigRegistry.INSTANCE.register(BertsArmor.MODID, ModConfig.Type.COMMON, SPEC, "bertsarmor-common.toml");
    }
}
