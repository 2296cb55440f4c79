/*
 * Drives the field repair kit on a freshly joined player and checks what completes a use and what
 * cancels it. A full use lasts the configured tick count and restores the vest to the configured
 * cap of its 20 integrity. It leaves the half-worn uniform alone, spends one of the two kits, and
 * removes the target-slot tag from the kit's custom data. Starting a use with no armor is refused
 * with a no-target overlay message. Each interruption tried here ends the use with the vest still
 * at 4.0 and both kits kept.
 */
package com.belvevik.bertsarmor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.config.BertsArmorConfig;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.function.Consumer;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class FieldArmorRepairKitItemTest {
    private final Host host = Host.boot();
    private class_3222 player;
    private class_1799 kit;
    private class_1799 uniform;
    private class_1799 vest;

    /** A joined player holding two kits in slot 0, a worn uniform in slot 2 and a worn vest in slot 3. */
    private boolean startUse(boolean withArmor) {
        // Each call builds a new player and adds it to the server's player list, so every use runs
        // on a joined player with fresh stacks.
        player = new class_3222(host.server, host.world, "Medic");
        host.server.method_3760().method_14570(player);
        kit = new class_1799(ModItems.FIELD_ARMOR_REPAIR_KIT.get(), 2);
        uniform = new class_1799(ModItems.OBR_88_AFGHANKA_UNIFORM.get());
        // Half of the maximum damage; the vest at 4 of 20 has only 20 percent left, so the vest is
        // the most worn piece.
        uniform.method_7974(uniform.method_7936() / 2);
        vest = new class_1799(ModItems.SIX_B3_BODY_ARMOR.get());
        BallisticArmorMath.setCurrentArmorIntegrity(vest, 4.0);
        player.method_31548().method_5447(0, kit);
        if (withArmor) {
            player.method_31548().method_5447(2, uniform);
            player.method_31548().method_5447(3, vest);
        }
        // Starts using the kit in the main hand; the method returns whether use actually began.
        kit.method_7913(host.world, player, class_1268.field_5808);
        return player.method_6115();
    }

    @Test
    void fullUseRepairsTheMostWornPiece() {
        assertTrue(startUse(true));
        // Ticks exactly the configured use duration.
        host.tick(BertsArmorConfig.FIELD_REPAIR_USE_TICKS.get());
        assertFalse(player.method_6115());
        // 20 times the cap, which with the defaults is 20 * 0.75 = 15.0.
        assertEquals(20.0 * BertsArmorConfig.FIELD_REPAIR_CAP_PERCENT.get(), BallisticArmorMath.getCurrentArmorIntegrity(vest), 1.0E-9);
        assertEquals(uniform.method_7936() / 2, uniform.method_7919());
        assertEquals(1, kit.method_7947());
        // The stored target slot is gone once the repair finishes.
        assertFalse(kit.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().method_10545("BertsArmorRepairTargetHotbarSlot"));
    }

    @Test
    void noTargetAndInterruptionsRepairNothing() {
        assertFalse(startUse(false));
        // The refusal reaches the player as an overlay message.
        class_2561 message = player.overlayMessages.get(0);
        assertEquals("item.bertsarmor.field_armor_repair_kit.no_target", ((class_5250) message).key());

        // Each lambda does one thing to the player mid-use; emptying slot 3 takes away the vest
        // that was chosen as the target.
        interrupted(p -> p.method_7324(host.player));
        interrupted(p -> p.attackBlock(new class_2338(0, 63, 0), class_2350.field_11036));
        interrupted(p -> p.method_5643(new class_1282("generic", null, false), 1.0F));
        interrupted(p -> p.method_5728(true));
        interrupted(p -> host.world.method_8649(new EntityKineticBullet(host.world, p, 5.0F, 0.0F, 1.0F)));
        interrupted(p -> p.method_31548().method_5447(3, class_1799.field_8037));
        interrupted(p -> p.method_6075());
        assertFalse(kit.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().method_10545("BertsArmorRepairTargetHotbarSlot"));
    }

    private void interrupted(Consumer<class_3222> interruption) {
        assertTrue(startUse(true));
        // Five ticks in, so the use is already under way when the interruption comes.
        host.tick(5);
        interruption.accept(player);
        host.tick(BertsArmorConfig.FIELD_REPAIR_USE_TICKS.get());
        assertFalse(player.method_6115());
        // The vest keeps its starting 4.0 and neither kit is spent.
        assertEquals(4.0, BallisticArmorMath.getCurrentArmorIntegrity(vest));
        assertEquals(2, kit.method_7947());
    }
}
