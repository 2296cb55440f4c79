/*
 * Integration tests on a booted Host that fire kinetic bullets at a spawned player and check the
 * results. A hit wears the struck piece, plays a sound, spawns particles and leaves armorIgnore at
 * 1. A broken piece or a uniform leaves the damage to the normal armor calculation. Integrity
 * remembered from a hit goes onto a dropped chest piece only when exactly one matching piece
 * drops. The tests also cover the player's saved data and the count of full armor icons on the
 * HUD.
 */
package com.belvevik.bertsarmor.ballistic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvevik.bertsarmor.fabric.PersistentArmorData;
import com.belvevik.bertsarmor.item.ModItems;
import com.tacz.guns.entity.EntityKineticBullet;

import java.lang.reflect.Field;
import java.util.List;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class BallisticArmorEventsTest {
    /**
     * JUnit creates a new instance for each test, so each test runs its own Host.boot() call.
     */
    private final Host host = Host.boot();

    /**
     * The wearer stands at y = 64, so the shots at 65.2 and 65.6 land at fixed heights on the
     * player.
     */
    private class_3222 wearer() {
        class_3222 player = new class_3222(host.server, host.world, "Wearer");
        host.world.method_8649(player);
        player.method_5814(0, 64, 0);
        return player;
    }

    private EntityKineticBullet shoot(class_3222 target, double y, boolean headShot) {
        EntityKineticBullet bullet = new EntityKineticBullet(host.world, host.player, 8.0F, 0.2F, 2.0F);
        bullet.method_5814(0, y, 0);
        bullet.onHitEntity(target, headShot);
        return bullet;
    }

    @Test
    void gunHitWearsTheWornPiece() throws Exception {
        class_3222 player = wearer();
        class_1799 chest = new class_1799(ModItems.SIX_B3_BODY_ARMOR.get());
        class_1799 helmet = new class_1799(ModItems.SIX_B27_COVER_HELMET.get());
        player.method_5673(class_1304.field_6174, chest);
        player.method_5673(class_1304.field_6169, helmet);
        // Taking the size before the shot makes get(sounds) return the first sound this hit
        // played.
        int sounds = host.world.sounds.size();
        EntityKineticBullet bullet = shoot(player, 65.2, false);

        // The chest's integrity must fall below 20 after one body shot.
        assertTrue(BallisticArmorMath.getCurrentArmorIntegrity(chest) < 20.0);
        // The player was hurt, but by less than 8 health points.
        assertTrue(player.method_6032() > 12.0F && player.method_6032() < 20.0F);
        assertEquals(class_3417.field_15150, host.world.sounds.get(sounds).sound());
        assertFalse(host.world.particles.isEmpty());
        Field armorIgnore = EntityKineticBullet.class.getDeclaredField("armorIgnore");
        armorIgnore.setAccessible(true);
        // The field is private, so it is read by reflection; after an armored hit it must be 1.
        assertEquals(1.0F, armorIgnore.getFloat(bullet));

        double chestLeft = BallisticArmorMath.getCurrentArmorIntegrity(chest);
        // A head shot wears only the helmet, so the chest keeps exactly the value recorded before.
        shoot(player, 65.6, true);
        assertTrue(BallisticArmorMath.getCurrentArmorIntegrity(helmet) < 20.0);
        assertEquals(chestLeft, BallisticArmorMath.getCurrentArmorIntegrity(chest));
    }

    @Test
    void brokenPieceOrUniformLeavesTheHitToTacz() {
        class_3222 player = wearer();
        class_1799 chest = new class_1799(ModItems.SIX_B3_BODY_ARMOR.get());
        // A piece with zero integrity counts as broken, so the hit falls through.
        BallisticArmorMath.setCurrentArmorIntegrity(chest, 0.0);
        player.method_5673(class_1304.field_6174, chest);
        shoot(player, 65.2, false);
        // 8 damage, 20 % past armor, the rest lowered by the piece's 6 armor points and 1 toughness
        assertEquals(20.0F - 1.6F - 6.4F * (1.0F - (6.0F - 6.4F / 2.25F) / 25.0F), player.method_6032(), 1.0E-4F);
        // Uniforms are not ballistic armor, so they also take the plain path.
        assertFalse(BallisticArmorMath.isCustomBallisticArmor(new class_1799(ModItems.OBR_88_AFGHANKA_UNIFORM.get())));
    }

    /**
     * Set by restoredDrops and then compared by the death test.
     */
    private double remembered;

    @Test
    void deathPutsRememberedIntegrityOnOneMatchingDrop() {
        // With one fresh chest piece in the inventory, that piece is the only drop, and it must
        // carry the remembered integrity.
        List<Double> oneDrop = restoredDrops(1);
        assertTrue(remembered < 20.0);
        assertEquals(List.of(remembered), oneDrop);
        // With two matching pieces neither gets the value, so both read -1.
        assertEquals(List.of(-1.0, -1.0), restoredDrops(2));
    }

    /** Integrity of each dropped chest piece after a death 10 ticks after a hit, -1 where none is stored. */
    private List<Double> restoredDrops(int freshPieces) {
        class_3222 player = wearer();
        class_1799 chest = new class_1799(ModItems.SIX_B3_BODY_ARMOR.get());
        player.method_5673(class_1304.field_6174, chest);
        shoot(player, 65.2, false);
        remembered = BallisticArmorMath.getCurrentArmorIntegrity(chest);
        // The struck piece is removed, so only the fresh inventory pieces can drop.
        player.method_5673(class_1304.field_6174, class_1799.field_8037);
        // The pieces go into inventory slots 4 and up, so they are dropped at death rather than
        // worn.
        for (int i = 0; i < freshPieces; i++) player.method_31548().method_5447(4 + i, new class_1799(ModItems.SIX_B3_BODY_ARMOR.get()));
        for (int i = 0; i < 10; i++) player.method_5773();
        // Entities added after this point are the death drops; each is cast to an item entity to
        // read its stack.
        int before = host.world.entities.size();
        player.method_5643(new class_1282("generic", null, true), 100.0F);
        return host.world.entities.subList(before, host.world.entities.size()).stream()
                .map(e -> ((class_1542) e).method_6983())
                .map(s -> BallisticArmorMath.hasStoredArmorIntegrity(s) ? BallisticArmorMath.getCurrentArmorIntegrity(s) : -1.0)
                .toList();
    }

    @Test
    void entityDataIsSavedAndLoaded() {
        class_3222 player = wearer();
        // Nothing is saved under BertsArmorData until something is stored in it.
        assertFalse(player.method_5647(new class_2487()).method_10545("BertsArmorData"));
        ((PersistentArmorData) player).bertsarmor$data().method_10549("BertsArmorLastIntegrity_chest", 12.5);
        // The value is saved from one player and loaded into a new one, to show that it survives
        // the round trip.
        class_2487 saved = player.method_5647(new class_2487());
        class_3222 loaded = new class_3222(host.server, host.world, "Loaded");
        loaded.method_5651(saved);
        assertEquals(12.5, ((PersistentArmorData) loaded).bertsarmor$data().method_10574("BertsArmorLastIntegrity_chest"));
    }

    @Test
    void hudRowShowsWornIntegrity() {
        // A full chest and a helmet at 7.6 give 10 full icons; the chest at 0 leaves 3; the
        // uniform alone gives the vanilla count of 2.
        class_1799 chest = new class_1799(ModItems.SIX_B3_BODY_ARMOR.get());
        class_1799 helmet = new class_1799(ModItems.SIX_B27_COVER_HELMET.get());
        BallisticArmorMath.setCurrentArmorIntegrity(helmet, 7.6);
        host.clientPlayer.method_5673(class_1304.field_6174, chest);
        host.clientPlayer.method_5673(class_1304.field_6169, helmet);
        assertEquals(10, fullIcons());
        BallisticArmorMath.setCurrentArmorIntegrity(chest, 0.0);
        assertEquals(3, fullIcons());
        host.clientPlayer.method_5673(class_1304.field_6169, class_1799.field_8037);
        host.clientPlayer.method_5673(class_1304.field_6174, class_1799.field_8037);
        host.clientPlayer.method_5673(class_1304.field_6172, new class_1799(ModItems.OBR_88_AFGHANKA_UNIFORM.get()));
        // The vanilla row: the uniform's 5 armor points under FIELD_ARMOR.
        assertEquals(2, fullIcons());
        // Leaves the client player with no armor once the test ends.
        host.clientPlayer.method_5673(class_1304.field_6172, class_1799.field_8037);
    }

    private long fullIcons() {
        class_332 context = new class_332(320, 240);
        // Renders the HUD into a fresh context and counts how many of its sprites use the path
        // "hud/armor_full".
        host.client.field_1705.method_1753(context, null);
        return context.sprites.stream().filter(s -> s.sprite().method_12832().equals("hud/armor_full")).count();
    }
}
