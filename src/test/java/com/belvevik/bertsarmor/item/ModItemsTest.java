/*
 * Checks the order in which items are registered and how the creative tabs list them. The fixed
 * presets come first, then the repair kit, then the archive catalog entries, giving 71 items under
 * the bertsarmor namespace. The mod's own tab and the second tab are both rebuilt and must list
 * the same 71 items in the same display order, with the repair kit last. An archive item carries a
 * baked armor material registered for that item alone, while the fixed 6B2 vest uses the shared
 * field armor material.
 */
package com.belvevik.bertsarmor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModItemsTest {
    @BeforeAll
    static void boot() {
        Host.boot();
    }

    @Test
    void registersFixedItemsThenKitThenArchiveItems() {
        List<String> expected = new ArrayList<>();
        // Expected registry order: each preset, then the kit, then each catalog entry.
        Arrays.stream(ObjArmorPreset.values()).forEach(preset -> expected.add(preset.itemId()));
        expected.add("field_armor_repair_kit");
        ArchiveArmorCatalog.entries().forEach(entry -> expected.add(entry.definition().itemId()));
        assertEquals(71, expected.size());
        // Only items whose id namespace is bertsarmor are compared, in the registry's iteration
        // order.
        assertEquals(expected, ids(class_7923.field_41178.method_10220()
                .filter(item -> class_7923.field_41178.method_10221(item).method_12836().equals("bertsarmor"))));
    }

    @Test
    void bothTabsListTheItemsInDisplayOrder() {
        class_1761 own = class_7923.field_44687.method_10223(class_2960.method_60655("bertsarmor", "berts_armor"));
        class_1761 combat = class_7923.field_44687.method_29107(class_7706.field_40202);
        // Builds each tab's contents before they are read.
        own.method_47306(new class_1761.class_8128(false));
        combat.method_47306(new class_1761.class_8128(false));
        List<String> shown = ids(own.method_45414().stream().map(class_1799::method_7909));

        // The mod tab's icon stack holds the 6B2 vest.
        assertSame(ModItems.SIX_B2_BODY_ARMOR.get(), own.method_7747().method_7909());
        assertEquals(shown, ids(combat.method_45414().stream().map(class_1799::method_7909)));
        assertEquals(71, shown.size());
        assertEquals(List.of("six_b2_body_armor", "six_b3tm_01_flora_body_armor", "six_b3_body_armor"),
                shown.subList(0, 3));
        assertEquals(List.of("tap_hungaryww2_full_set", "field_armor_repair_kit"), shown.subList(69, 71));
    }

    @Test
    void bakedEntryAppliesToArchiveItemOnly() {
        ObjArmorItem archive = (ObjArmorItem) ModItems.ARCHIVE_ARMOR_ITEMS.get("tap_china1990skevlarvest_body_armor").get();
        // The material behind the archive item's holder, registered under a "baked_" id.
        class_1741 baked = archive.method_7686().comp_349();
        assertEquals(7, archive.method_7687());
        assertEquals(1.5F, baked.comp_2304());
        assertEquals(0.05F, baked.comp_2305());
        assertEquals(class_2960.method_60655("bertsarmor", "baked_tap_china1990skevlarvest_body_armor"),
                class_7923.field_48976.method_10221(baked));
        assertEquals(480, archive.method_7841());
        assertEquals(2, archive.ballisticArmorClass());
        assertEquals("China 1990s Kevlar Vest", archive.method_7864(new class_1799(archive)).getString());

        ObjArmorItem fixed = (ObjArmorItem) ModItems.SIX_B2_BODY_ARMOR.get();
        assertSame(ModArmorMaterials.FIELD_ARMOR, fixed.method_7686());
        // The fixed vest's durability is derived from the chestplate type with 25 as the argument.
        assertEquals(class_1738.class_8051.CHESTPLATE.method_56690(25), fixed.method_7841());
        assertEquals(1, fixed.ballisticArmorClass());
        assertEquals("6B2 Body Armor", fixed.method_7864(new class_1799(fixed)).getString());
    }

    private static List<String> ids(Stream<class_1792> items) {
        // Maps each item to the path part of its registry id.
        return items.map(item -> class_7923.field_41178.method_10221(item).method_12832()).toList();
    }
}
