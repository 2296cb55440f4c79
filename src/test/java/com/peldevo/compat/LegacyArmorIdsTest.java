/*
 * Checks how item stacks are parsed from tags. parsed() builds a tag with an id and a count of 1,
 * parses it with class_1799.method_57359 and returns the registered id of the resulting item. A
 * legacy bertsarmor id loads as its renamed item, a current id loads unchanged, an id in another
 * namespace loads as air, and a tag of another type gives an empty stack.
 */
package com.peldevo.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class LegacyArmorIdsTest {
    private static String parsed(String id) {
        class_2487 tag = new class_2487();
        tag.method_10582("id", id);
        tag.method_10569("count", 1);
        return class_7923.field_41178.method_10221(class_1799.method_57359(null, tag).method_7909()).toString();
    }

    @Test
    void oldIdsLoadAsRenamedItems() {
        Host.boot();
        assertEquals("bertsarmor:tap_china1990suniform", parsed("bertsarmor:tap_chink1990suniform"));
        assertEquals("bertsarmor:six_b2_body_armor", parsed("bertsarmor:six_b2_body_armor"));
        // Another namespace keeps its id, which names no item here.
        assertEquals("minecraft:air", parsed("othermod:tap_chink1990suniform"));
        assertTrue(class_1799.method_57360(null, new class_2497(1)).isEmpty());
    }
}
