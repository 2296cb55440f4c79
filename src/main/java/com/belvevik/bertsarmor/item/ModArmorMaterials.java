/*
 * Registers one fixed material and one material per BakedArmorStats entry when the class loads,
 * then answers item-id lookups against them. FIELD_ARMOR holds values for four slot constants. The
 * static block adds one single-slot holder per entry to BAKED under "baked_" plus the entry id's
 * path. forItem and durability prefer the baked data and fall back when an id has none.
 */
package com.belvevik.bertsarmor.item;

import com.belvevik.bertsarmor.config.BakedArmorStats;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class ModArmorMaterials {
    /**
     * Registered as bertsarmor:field_armor. Each baked material reuses that same identifier in its
     * list.
     */
    public static final class_6880<class_1741> FIELD_ARMOR = class_2378.method_47985(class_7923.field_48976,
            class_2960.method_60655("bertsarmor", "field_armor"),
            new class_1741(
                    Map.of(class_1738.class_8051.field_41934, 2, class_1738.class_8051.field_41935, 6,
                            class_1738.class_8051.field_41936, 5, class_1738.class_8051.field_41937, 2),
                    9,
                    class_3417.field_14862,
                    () -> class_1856.field_9017,
                    List.of(new class_1741.class_9196(class_2960.method_60655(
                            "bertsarmor", "field_armor"))),
                    1.0F, 0.02F));

    /**
     * Keyed by id path and filled in the static block, so it is complete before forItem runs. Each
     * entry's itemType is upper-cased with Locale.ROOT and passed to valueOf, so a name with no
     * matching constant throws and class initialization fails.
     */
    private static final Map<String, class_6880<class_1741>> BAKED = new LinkedHashMap<>();

    static { BakedArmorStats.entries().forEach((id, spec) -> BAKED.put(id.method_12832(),
            class_2378.method_47985(class_7923.field_48976, class_2960.method_60655("bertsarmor", "baked_" + id.method_12832()), new class_1741(
                    Map.of(class_1738.class_8051.valueOf(spec.itemType().toUpperCase(Locale.ROOT)),
                            spec.armor()), 9, class_3417.field_14862, () -> class_1856.field_9017,
                    List.of(new class_1741.class_9196(class_2960.method_60655(
                            "bertsarmor", "field_armor"))),
                    (float) spec.armorToughness(), (float) spec.knockbackResistance())))); }
    /**
     * Lookup order is the baked material for the item, then the fallback holder.
     */
    public static class_6880<class_1741> forItem(String itemId, class_6880<class_1741> fallback) {
        // itemId must equal an entry id's path, not the full namespaced id.
        class_6880<class_1741> baked = BAKED.get(itemId);
        return baked != null ? baked : fallback;
    }

    public static int durability(String itemId, class_1738.class_8051 type) {
        BakedArmorStats.Spec spec = BakedArmorStats.get(itemId);
        // With no spec, the type's method_56690 is called with 25; otherwise the spec's
        // durabilityPoints is used unchanged.
        return spec == null ? type.method_56690(25) : spec.durabilityPoints();
    }
}
