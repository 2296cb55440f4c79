/*
 * Runs the armorstats command and compares its feedback lines with text built from the same
 * stacks. The cases are a durability-based hat with a vest that carries integrity, an empty
 * outfit, and a command source that has no player. The head and chest slots are emptied after each
 * test, so equipment from one test never reaches the next.
 */
package com.belvevik.bertsarmor.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ArmorStatsCommandsTest {
    private final Host host = Host.boot();

    @AfterEach
    void undress() {
        // Empties both slots that the tests fill.
        host.player.method_5673(class_1304.field_6169, class_1799.field_8037);
        host.player.method_5673(class_1304.field_6174, class_1799.field_8037);
    }

    @Test
    void listsEachWornPiece() {
        class_1799 hat = new class_1799(ModItems.TANKER_HAT.get());
        // A damage of 5, so the hat's line shows its maximum minus 5 over its maximum.
        hat.method_7974(5);
        class_1799 vest = new class_1799(ModItems.SIX_B2_BODY_ARMOR.get());
        // 12.5 out of the vest's 20.0 maximum, which the line prints as "Integrity 12.5 / 20.0".
        BallisticArmorMath.setCurrentArmorIntegrity(vest, 12.5);
        host.player.method_5673(class_1304.field_6169, hat);
        host.player.method_5673(class_1304.field_6174, vest);

        // The hat's line comes before the vest's.
        assertEquals(List.of(
                hat.method_7964().getString() + ": Armor Class 1, Durability "
                        + (hat.method_7936() - 5) + " / " + hat.method_7936(),
                vest.method_7964().getString() + ": Armor Class "
                        + BallisticArmorMath.getArmorClass(vest) + ", Integrity 12.5 / 20.0"), host.run("armorstats"));
    }

    @Test
    void saysSoWhenNothingIsWorn() {
        assertEquals(List.of("You are wearing no Bert's Armor pieces"), host.run("armorstats"));
    }

    @Test
    void failsForASourceThatIsNoPlayer() {
        List<class_2561> errors = new ArrayList<>();
        // A source built from the server with a null entity, whose errors are collected into the
        // list.
        host.server.method_3734().method_44252(new class_2168(host.server, null, errors::add), "/armorstats");

        assertEquals("Only a player can use /armorstats", errors.get(0).getString());
    }
}
