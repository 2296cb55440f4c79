package com.belvevik.bertsarmor.item;

import com.belvevik.bertsarmor.config.BakedArmorStats;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModArmorMaterials {
    public static final DeferredRegister<ArmorMaterial> MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "bertsarmor");

    /**
     * Defense is 2/6/5/2 by slot, enchantability 9, toughness 1.0, knockback resistance 0.02.
     * There is no repair ingredient.
     */
    public static final Supplier<ArmorMaterial> FIELD_ARMOR = MATERIALS.register("field_armor", () ->
            new ArmorMaterial(
                    Map.of(ArmorItem.Type.HELMET, 2, ArmorItem.Type.CHESTPLATE, 6,
                            ArmorItem.Type.LEGGINGS, 5, ArmorItem.Type.BOOTS, 2),
                    9,
                    SoundEvents.ARMOR_EQUIP_IRON,
                    () -> Ingredient.EMPTY,
                    List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(
                            "bertsarmor", "field_armor"))),
                    1.0F, 0.02F));

    /**
     * Keyed by item path. Insertion order follows BakedArmorStats.entries().
     */
    private static final Map<String, RegistryObject<ArmorMaterial>> BAKED = new LinkedHashMap<>();

    static { BakedArmorStats.entries().forEach((id, spec) -> BAKED.put(id.getPath(),
            MATERIALS.register("baked_" + id.getPath(), () -> new ArmorMaterial(
                    Map.of(ArmorItem.Type.valueOf(spec.itemType().toUpperCase(Locale.ROOT)),
                            spec.armor()), 9, SoundEvents.ARMOR_EQUIP_IRON, () -> Ingredient.EMPTY,
                    List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(
                            "bertsarmor", "field_armor"))),
                    (float) spec.armorToughness(), (float) spec.knockbackResistance())))); }
    /**
     * Lookup order is the baked material for the item, then the fallback's registry holder, then a
     * wrapped direct instance. orElseThrow requires that registration has already run.
     */
    public static Holder<ArmorMaterial> forItem(String itemId, Supplier<ArmorMaterial> fallback) {
        RegistryObject<ArmorMaterial> baked = BAKED.get(itemId);
        return baked != null ? baked.getHolder().orElseThrow()
                : fallback instanceof RegistryObject<ArmorMaterial> object
                ? object.getHolder().orElseThrow()
                : BuiltInRegistries.ARMOR_MATERIAL.wrapAsHolder(fallback.get());
    }

    public static int durability(String itemId, ArmorItem.Type type) {
        BakedArmorStats.Spec spec = BakedArmorStats.get(itemId);
        // Items without baked stats use the type's base durability times 25, e.g. a chestplate
        // gets 16 × 25 = 400.
        return spec == null ? type.getDurability(25) : spec.durabilityPoints();
    }
}
