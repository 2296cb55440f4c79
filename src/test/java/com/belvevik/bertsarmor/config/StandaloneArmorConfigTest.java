package com.belvevik.bertsarmor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.item.ModItems;
import com.belvevik.bertsarmor.item.ObjArmorItem;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1799;
import net.minecraft.class_5218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StandaloneArmorConfigTest {
    private final Host host = Host.boot();
    private final Path file = host.server.method_27050(class_5218.field_24188).resolve("serverconfig/bertsarmor-standalone.json");
    private final class_1799 vest = new class_1799(ModItems.SIX_B2_BODY_ARMOR.get());
    private final class_1799 helmet = new class_1799(ModItems.SSH36_HELMET.get());
    private final int vestClass = Math.max(1, ((ObjArmorItem) vest.method_7909()).ballisticArmorClass());

    @AfterEach
    void removeFile() throws Exception {
        Files.deleteIfExists(file);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(host.server);
    }

    @Test
    void overridesApplyWhileTheServerRunsAndDefaultsAfterItStops() throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"items\": {\"six_b2_body_armor\": {\"armor_class\": 3, \"armor_points\": 30,"
                + " \"durability_burn_multiplier\": 2.0, \"movement_speed_penalty\": 0.05}}}");
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(host.server);

        assertEquals(3, BallisticArmorMath.getArmorClass(vest));
        assertEquals(30.0, StandaloneArmorConfig.getArmorPoints(vest, BallisticArmorMath.MAX_ARMOR_INTEGRITY));
        assertEquals(2.0, StandaloneArmorConfig.getDurabilityBurnMultiplier(vest));
        assertEquals(0.05, StandaloneArmorConfig.getMovementSpeedPenalty((ObjArmorItem) vest.method_7909()));
        // An item without an entry keeps its own values.
        assertEquals(Math.max(1, ((ObjArmorItem) helmet.method_7909()).ballisticArmorClass()), BallisticArmorMath.getArmorClass(helmet));
        assertEquals(1.0, StandaloneArmorConfig.getDurabilityBurnMultiplier(helmet));

        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(host.server);
        assertEquals(vestClass, BallisticArmorMath.getArmorClass(vest));
        assertEquals(20.0, StandaloneArmorConfig.getArmorPoints(vest, BallisticArmorMath.MAX_ARMOR_INTEGRITY));
        assertEquals(1.0, StandaloneArmorConfig.getDurabilityBurnMultiplier(vest));
        assertEquals(0.0, StandaloneArmorConfig.getMovementSpeedPenalty((ObjArmorItem) vest.method_7909()));
    }

    @Test
    void aServerWithoutTheFileUsesDefaults() {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(host.server);

        assertEquals(vestClass, BallisticArmorMath.getArmorClass(vest));
        assertEquals(0.0, StandaloneArmorConfig.getMovementSpeedPenalty((ObjArmorItem) vest.method_7909()));
    }
}
