package com.peldevo.compat;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

@Mod.EventBusSubscriber(modid = "bertsarmor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LegacyArmorIds {
    /**
     * Keys are old item paths and values the current paths, both in the bertsarmor namespace. The
     * lookup uses only the path, so this map holds no namespace.
     */
    private static final Map<String, String> RENAMES = Map.of(
            "tap_chink1990skevlarvest_body_armor", "tap_china1990skevlarvest_body_armor",
            "tap_chink1990spasgtclonehelmet", "tap_china1990spasgtclonehelmet",
            "tap_chink1990suniform", "tap_china1990suniform",
            "tap_gayreekcoldwarbody_uniform", "tap_greekcoldwarbody_uniform",
            "tap_gayreekcoldwarhelmet", "tap_greekcoldwarhelmet",
            "tap_hungayww2_body_uniform", "tap_hungaryww2_body_uniform",
            "tap_hungayww2_helmet", "tap_hungaryww2_helmet",
            "tap_hungayww2_full_set", "tap_hungaryww2_full_set");

    @SubscribeEvent
    public static void missingMappings(MissingMappingsEvent event) {
        // Only this mod's missing item mappings are visited. Any path not in RENAMES is skipped
        // and left to Forge's default handling.
        for (MissingMappingsEvent.Mapping<Item> mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, "bertsarmor")) {
            String replacement = RENAMES.get(mapping.getKey().getPath());
            if (replacement == null) continue;
            ResourceLocation target = ResourceLocation.fromNamespaceAndPath("bertsarmor", replacement);
            // A listed rename whose target item is not registered stops loading, rather than
            // leaving the old id unmapped.
            if (!ForgeRegistries.ITEMS.containsKey(target)) {
                throw new IllegalStateException("Missing replacement armor item: " + target);
            }
            mapping.remap(ForgeRegistries.ITEMS.getValue(target));
        }
    }
}
