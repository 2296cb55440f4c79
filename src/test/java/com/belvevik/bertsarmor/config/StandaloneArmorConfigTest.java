/*
 * Tests the per-server JSON override file, which is read when the server-started event fires and
 * dropped when server-stopped fires. While it is loaded, an item's entry replaces that item's
 * armor class, maximum integrity, durability burn multiplier and movement-speed modifier. Items
 * without an entry keep their own values. The tests fire the Fabric lifecycle events directly, and
 * each test ends by deleting the file and firing server-stopped, so no override outlives its test.
 */
package com.belvevik.bertsarmor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.item.ModItems;
import com.belvevik.bertsarmor.item.ObjArmorItem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1799;
import net.minecraft.class_5134;
import net.minecraft.class_5218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StandaloneArmorConfigTest {
    private final Host host = Host.boot();
    /**
     * The file sits in a serverconfig folder under the world's root directory.
     */
    private final Path file = host.server.method_27050(class_5218.field_24188).resolve("serverconfig/bertsarmor-standalone.json");
    private final class_1799 vest = new class_1799(ModItems.SIX_B2_BODY_ARMOR.get());
    private final class_1799 helmet = new class_1799(ModItems.SSH36_HELMET.get());
    /**
     * The vest's expected default class, taken as at least 1 to match what getArmorClass reports.
     */
    private final int vestClass = Math.max(1, ((ObjArmorItem) vest.method_7909()).ballisticArmorClass());

    @AfterEach
    void removeFile() throws Exception {
        Files.deleteIfExists(file);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(host.server);
    }

    @Test
    void overridesApplyWhileTheServerRunsAndDefaultsAfterItStops() throws Exception {
        Files.createDirectories(file.getParent());
        // Only six_b2_body_armor gets an entry.
        Files.writeString(file, "{\"items\": {\"six_b2_body_armor\": {\"armor_class\": 3, \"armor_points\": 30,"
                + " \"durability_burn_multiplier\": 2.0, \"movement_speed_penalty\": 0.05}}}");
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(host.server);

        assertEquals(3, BallisticArmorMath.getArmorClass(vest));
        assertEquals(30.0, BallisticArmorMath.getMaxArmorIntegrity(vest));
        assertEquals(2.0, StandaloneArmorConfig.getDurabilityBurnMultiplier(vest));
        // A movement_speed_penalty of 0.05 shows up as a single -0.05 speed modifier.
        assertEquals(List.of(-0.05), speedModifiers());
        // An item without an entry keeps its own values.
        assertEquals(Math.max(1, ((ObjArmorItem) helmet.method_7909()).ballisticArmorClass()), BallisticArmorMath.getArmorClass(helmet));
        assertEquals(1.0, StandaloneArmorConfig.getDurabilityBurnMultiplier(helmet));

        // Stopping the server drops the overrides, so class, integrity, multiplier and modifiers
        // all return to the item's own values.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(host.server);
        assertEquals(vestClass, BallisticArmorMath.getArmorClass(vest));
        assertEquals(20.0, BallisticArmorMath.getMaxArmorIntegrity(vest));
        assertEquals(1.0, StandaloneArmorConfig.getDurabilityBurnMultiplier(vest));
        assertEquals(List.of(), speedModifiers());
    }

    @Test
    void aServerWithoutTheFileUsesDefaults() {
        // With no file present, starting the server changes nothing.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(host.server);

        assertEquals(vestClass, BallisticArmorMath.getArmorClass(vest));
        assertEquals(List.of(), speedModifiers());
    }

    private List<Double> speedModifiers() {
        // Collects the amounts of the vest's attribute modifiers that target the attribute the
        // speed penalty uses.
        return vest.method_7909().method_7844().comp_2393().stream()
                .filter(entry -> entry.comp_2395() == class_5134.field_23719)
                .map(entry -> entry.comp_2396().comp_2449()).toList();
    }
}
