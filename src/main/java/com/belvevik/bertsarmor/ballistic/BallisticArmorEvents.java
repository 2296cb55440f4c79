/*
 * Server-side armor handling for TaCZ gun hits. onGunHurtPre picks the helmet on headshots or the
 * chest piece otherwise, runs the hit through BallisticArmorMath, writes the new integrity onto
 * the stack, replaces the event's damage, and sets the bullet's armorIgnore to 1. Each hit also
 * records the slot's integrity and the entity's field_6012 tick in persistent entity data.
 * onLivingDeath and onLivingDrops later use that record to put integrity back on equipped or
 * dropped armor stacks that have none stored, but only within a 30-second window. register wires
 * the hit handler into a phase ordered after the default one, and adds hooks that cancel field
 * repairs on attacks, sprinting, and firing.
 */
package com.belvevik.bertsarmor.ballistic;

import cn.sh1rocu.tacz.api.LogicalSide;

import com.belvevik.bertsarmor.BertsArmor;
import com.belvevik.bertsarmor.config.BertsArmorConfig;
import com.belvevik.bertsarmor.config.StandaloneArmorConfig;
import com.belvevik.bertsarmor.fabric.PersistentArmorData;
import com.belvevik.bertsarmor.item.FieldArmorRepairKitItem;
import com.belvevik.bertsarmor.item.ObjArmorItem;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import java.lang.reflect.Field;
import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class BallisticArmorEvents {
    /**
     * Resolved once at class load. When the field cannot be found it stays null, so penetration
     * reads as 0 and the forced-piercing write is skipped.
     */
    private static final Field TACZ_ARMOR_IGNORE_FIELD = findArmorIgnoreField();
    /**
     * Key prefixes for persistent entity data; persistentIntegrityKey and
     * persistentIntegrityTickKey append "_" and the slot name.
     */
    private static final String LAST_INTEGRITY_PREFIX = "BertsArmorLastIntegrity";
    private static final String LAST_INTEGRITY_TICK_PREFIX = "BertsArmorLastIntegrityTick";
    /**
     * 20 * 30 = 600 ticks, which is 30 seconds at 20 ticks per second; this is compared against
     * differences in field_6012.
     */
    private static final int REMEMBERED_INTEGRITY_TICKS = 20 * 30;
    /**
     * Non-head hits whose bullet Y, measured from the entity's base, lies between 0 and 45% of the
     * entity's height count as leg hits.
     */
    private static final double LEG_HIT_MAX_HEIGHT_FRACTION = 0.45;
    private static final double LEG_HIT_ARMOR_DAMAGE_SCALE = 0.5;
    /**
     * 24/16 = 1.5, passed as the player damage scale on leg hits, while armor wear on those hits
     * is halved.
     */
    private static final double LEG_HIT_PLAYER_DAMAGE_SCALE = 24.0 / 16.0;

    private BallisticArmorEvents() {
    }

    /**
     * Runs only on the logical server and only for living targets. It returns early, leaving the
     * event untouched, when there is no custom ballistic armor in the chosen slot or that armor's
     * integrity is already 0.
     */
    public static void onGunHurtPre(EntityHurtByGunEvent.Pre event) {
        if (event.getLogicalSide() == LogicalSide.CLIENT || !(event.getHurtEntity() instanceof class_1309 living)) {
            return;
        }

        ArmorTarget armorTarget = chooseArmorForHit(living, event.isHeadShot());
        if (armorTarget == null) {
            return;
        }

        class_1799 armor = armorTarget.stack();
        double oldIntegrity = BallisticArmorMath.getCurrentArmorIntegrity(armor);
        if (oldIntegrity <= 0.0) {
            return;
        }

        int armorClass = BallisticArmorMath.getArmorClass(armor);
        // The headshot multiplier is folded into bulletDamage here and reset to 1 further down, so
        // it is not applied twice. For example, base 10 with multiplier 2 gives 20, the base
        // becomes the computed playerDamage, and the multiplier becomes 1.
        double headshotMultiplier = event.isHeadShot() ? Math.max(0.0, event.getHeadshotMultiplier()) : 1.0;
        double bulletDamage = Math.max(0.0, event.getBaseAmount()) * headshotMultiplier;
        double armorPenPercent = readArmorPenPercent(event);
        double maxIntegrity = BallisticArmorMath.getMaxArmorIntegrity(armor);
        boolean legHit = isLegHit(living, event);
        // Per-hit random factor: 0.75 plus a random value from the entity's generator, so armor
        // wear varies from shot to shot.
        double armorDamageRandomScale = 0.75 + living.method_59922().method_43058();
        double armorDamageScale = StandaloneArmorConfig.getDurabilityBurnMultiplier(armor);
        // The armor damage scale multiplies three factors. For example, a leg hit (0.5) with a
        // random factor of 1.2 and a config burn multiplier of 2.0 gives 0.5 * 1.2 * 2.0 = 1.2.
        var hit = BallisticArmorMath.calculateBallisticArmorHit(
                bulletDamage,
                armorPenPercent,
                armorClass,
                oldIntegrity,
                maxIntegrity,
                (legHit ? LEG_HIT_ARMOR_DAMAGE_SCALE : 1.0) * armorDamageRandomScale * armorDamageScale,
                legHit ? LEG_HIT_PLAYER_DAMAGE_SCALE : 1.0
        );

        // The new integrity goes onto the stack and is also remembered on the entity, so death and
        // drop handling can restore it if the stack loses its stored value.
        BallisticArmorMath.setCurrentArmorIntegrity(armor, hit.newArmorIntegrity());
        rememberIntegrity(living, armorTarget.slot(), hit.newArmorIntegrity());
        event.setBaseAmount((float) hit.playerDamage());
        if (event.isHeadShot()) {
            event.setHeadshotMultiplier(1.0F);
        }

        // Runs after the damage has been replaced, so the bullet is marked fully piercing (1.0,
        // read as 100% by readArmorPenPercent) for any handling that follows.
        forceTacZArmorPiercing(event);

        // Effects play only when the armor actually lost integrity: particles every time, plus one
        // of two sounds at the entity's position depending on whether this hit brought integrity
        // to 0.
        if (hit.armorDamage() > 0.0) {
            spawnArmorImpactParticles(living, event.isHeadShot());
            if (hit.newArmorIntegrity() <= 0.0) {
                living.method_37908().method_8396(
                        null,
                        living.method_24515(),
                        class_3417.field_15075,
                        class_3419.field_15248,
                        1.0F,
                        0.75F
                );
            } else {
                living.method_37908().method_8396(
                        null,
                        living.method_24515(),
                        class_3417.field_15150,
                        class_3419.field_15248,
                        0.9F,
                        1.35F
                );
            }
        }

        if (BertsArmorConfig.DEBUG_BALLISTIC_ARMOR.get()) {
            BertsArmor.LOGGER.info(
                    "[BallisticArmor] bulletDamage={} armorPenPercent={} armorClass={} legHit={} armorDamageRandomScale={} armorDamageScale={} oldArmorIntegrity={} effectiveArmorRating={} armorDamage={} newArmorIntegrity={} leakThroughDamage={} playerDamage={}",
                    bulletDamage,
                    armorPenPercent,
                    armorClass,
                    legHit,
                    armorDamageRandomScale,
                    armorDamageScale,
                    oldIntegrity,
                    hit.effectiveArmorRating(),
                    hit.armorDamage(),
                    hit.newArmorIntegrity(),
                    hit.leakThroughDamage(),
                    hit.playerDamage()
            );
        }
    }

    /**
     * Ordering the default phase before armorPhase makes onGunHurtPre run after every
     * default-phase listener, so it sees their changes to damage and headshot values.
     */
    public static void register() {
        class_2960 armorPhase = class_2960.method_60655(BertsArmor.MODID, "ballistic_armor_last");
        EntityHurtByGunEvent.PRE.addPhaseOrdering(Event.DEFAULT_PHASE, armorPhase);
        EntityHurtByGunEvent.PRE.register(armorPhase, BallisticArmorEvents::onGunHurtPre);
        // Any entity or block attack by a player cancels that player's repair in progress; both
        // callbacks return the same constant regardless of outcome.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            FieldArmorRepairKitItem.cancelIfRepairing(player);
            return class_1269.field_5811;
        });
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            FieldArmorRepairKitItem.cancelIfRepairing(player);
            return class_1269.field_5811;
        });
        // When sprint-cancelling is enabled, every online player is checked at the end of each
        // server tick, and those for whom method_5624 holds have their repair cancelled.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (!BertsArmorConfig.CANCEL_REPAIR_ON_SPRINT.get()) {
                return;
            }
            for (class_1657 player : server.method_3760().method_14571()) {
                if (player.method_5624()) {
                    FieldArmorRepairKitItem.cancelIfRepairing(player);
                }
            }
        });
        // A kinetic bullet entity loading with a player owner means that player fired, so firing
        // interrupts their repair.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof EntityKineticBullet bullet && bullet.method_24921() instanceof class_1657 player) {
                FieldArmorRepairKitItem.cancelIfRepairing(player);
            }
        });
    }

    /**
     * Entry point for hurt handling; it only acts when damage-cancelling is enabled and the entity
     * is a player.
     */
    public static void onLivingHurt(class_1309 entity) {
        if (BertsArmorConfig.CANCEL_REPAIR_ON_DAMAGE.get() && entity instanceof class_1657 player) {
            FieldArmorRepairKitItem.cancelIfRepairing(player);
        }
    }

    public static void onLivingDeath(class_1309 entity) {
        restoreRememberedEquippedIntegrity(entity);
    }

    /**
     * For each slot with a recent record, counts dropped ObjArmorItem stacks for that slot that
     * have no stored integrity. The record is applied only when exactly one such drop exists. Zero
     * or several matches are skipped; for example, two such helmets on the ground leaves both
     * unchanged.
     */
    public static void onLivingDrops(class_1309 living, List<class_1542> drops) {
        for (class_1304 slot : armorSlots()) {
            if (!hasRecentRememberedIntegrity(living, slot)) {
                continue;
            }

            class_1542 matchingDrop = null;
            int matchingDrops = 0;
            for (class_1542 drop : drops) {
                class_1799 stack = drop.method_6983();
                if (stack.method_7909() instanceof ObjArmorItem armorItem
                        && armorItem.method_48398().method_48399() == slot
                        && !BallisticArmorMath.hasStoredArmorIntegrity(stack)) {
                    matchingDrop = drop;
                    matchingDrops++;
                }
            }

            if (matchingDrops == 1) {
                BallisticArmorMath.setCurrentArmorIntegrity(matchingDrop.method_6983(), rememberedIntegrity(living, slot));
            }
        }
    }

    /**
     * Only the helmet slot is considered on headshots and only the chest slot otherwise, so leg
     * hits also wear the chest armor, at the reduced leg scale.
     */
    private static ArmorTarget chooseArmorForHit(class_1309 living, boolean headshot) {
        if (headshot) {
            class_1799 helmet = living.method_6118(class_1304.field_6169);
            return BallisticArmorMath.isCustomBallisticArmor(helmet)
                    ? new ArmorTarget(class_1304.field_6169, helmet)
                    : null;
        }

        class_1799 chest = living.method_6118(class_1304.field_6174);
        return BallisticArmorMath.isCustomBallisticArmor(chest)
                ? new ArmorTarget(class_1304.field_6174, chest)
                : null;
    }

    /**
     * Stores the integrity clamped to 0..MAX_ARMOR_INTEGRITY together with the current field_6012
     * tick, so hasRecentRememberedIntegrity can age the record.
     */
    private static void rememberIntegrity(class_1309 living, class_1304 slot, double integrity) {
        ((PersistentArmorData) living).bertsarmor$data().method_10549(
                persistentIntegrityKey(slot),
                BallisticArmorMath.clamp(integrity, 0.0, BallisticArmorMath.MAX_ARMOR_INTEGRITY)
        );
        ((PersistentArmorData) living).bertsarmor$data().method_10569(
                persistentIntegrityTickKey(slot),
                living.field_6012
        );
    }

    /**
     * Only fills custom armor stacks that lack stored integrity, so a value already on the stack
     * is never overwritten.
     */
    private static void restoreRememberedEquippedIntegrity(class_1309 living) {
        for (class_1304 slot : armorSlots()) {
            class_1799 stack = living.method_6118(slot);
            if (BallisticArmorMath.isCustomBallisticArmor(stack)
                    && !BallisticArmorMath.hasStoredArmorIntegrity(stack)
                    && hasRecentRememberedIntegrity(living, slot)) {
                BallisticArmorMath.setCurrentArmorIntegrity(stack, rememberedIntegrity(living, slot));
            }
        }
    }

    /**
     * Both keys must exist as numeric tags. The window is inclusive: a record from tick 1000 is
     * still recent at tick 1600 (difference 600) but not at 1601.
     */
    private static boolean hasRecentRememberedIntegrity(class_1309 living, class_1304 slot) {
        String integrityKey = persistentIntegrityKey(slot);
        String tickKey = persistentIntegrityTickKey(slot);
        // field_33264 accepts any numeric tag type
        if (!((PersistentArmorData) living).bertsarmor$data().method_10573(integrityKey, class_2520.field_33264)
                || !((PersistentArmorData) living).bertsarmor$data().method_10573(tickKey, class_2520.field_33264)) {
            return false;
        }

        int rememberedTick = ((PersistentArmorData) living).bertsarmor$data().method_10550(tickKey);
        return living.field_6012 - rememberedTick <= REMEMBERED_INTEGRITY_TICKS;
    }

    /**
     * Clamped again on read, so a tag edited out of range still yields a valid integrity.
     */
    private static double rememberedIntegrity(class_1309 living, class_1304 slot) {
        return BallisticArmorMath.clamp(
                ((PersistentArmorData) living).bertsarmor$data().method_10574(persistentIntegrityKey(slot)),
                0.0,
                BallisticArmorMath.MAX_ARMOR_INTEGRITY
        );
    }

    /**
     * One key per slot, built from the slot's method_5923 name, so each armor slot keeps an
     * independent record.
     */
    private static String persistentIntegrityKey(class_1304 slot) {
        return LAST_INTEGRITY_PREFIX + "_" + slot.method_5923();
    }

    private static String persistentIntegrityTickKey(class_1304 slot) {
        return LAST_INTEGRITY_TICK_PREFIX + "_" + slot.method_5923();
    }

    /**
     * Returns a new array on each call, so callers cannot alter a shared copy; it covers four
     * slots, with the helmet and chest slots among them.
     */
    public static class_1304[] armorSlots() {
        return new class_1304[]{
                class_1304.field_6169,
                class_1304.field_6174,
                class_1304.field_6172,
                class_1304.field_6166
        };
    }

    /**
     * Reads the bullet's armorIgnore fraction, clamps it to 0..1, and scales it to a percentage;
     * for example, 0.35 becomes 35.0. Non-kinetic bullets, a missing field, or an access failure
     * all give 0.
     */
    private static double readArmorPenPercent(EntityHurtByGunEvent.Pre event) {
        if (!(event.getBullet() instanceof EntityKineticBullet bullet) || TACZ_ARMOR_IGNORE_FIELD == null) {
            return 0.0;
        }

        try {
            return BallisticArmorMath.clamp(TACZ_ARMOR_IGNORE_FIELD.getFloat(bullet), 0.0, 1.0) * 100.0;
        } catch (IllegalAccessException ignored) {
            return 0.0;
        }
    }

    /**
     * Headshots are never leg hits, and a zero or negative height returns false before the
     * division. Example: height 1.8 with the bullet 0.6 above the base gives 0.33, a leg hit; 0.9
     * above gives 0.5, not a leg hit. Bullets below the base give negative values and are not leg
     * hits.
     */
    private static boolean isLegHit(class_1309 living, EntityHurtByGunEvent.Pre event) {
        if (event.isHeadShot()) {
            return false;
        }

        double height = living.method_17682();
        if (height <= 0.0) {
            return false;
        }

        double relativeHitY = (event.getBullet().method_23318() - living.method_23318()) / height;
        return relativeHitY >= 0.0 && relativeHitY <= LEG_HIT_MAX_HEIGHT_FRACTION;
    }

    /**
     * Only spawns on a server level. The height is just below the eye on headshots, otherwise 58%
     * of the entity's height above its base; two particle bursts of 8 and 3 are spread around that
     * point.
     */
    private static void spawnArmorImpactParticles(class_1309 living, boolean headshot) {
        if (!(living.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }

        double y = headshot ? living.method_23320() - 0.12 : living.method_23318() + living.method_17682() * 0.58;
        serverLevel.method_14199(
                class_2398.field_11205,
                living.method_23317(),
                y,
                living.method_23321(),
                8,
                0.28,
                0.18,
                0.28,
                0.08
        );
        serverLevel.method_14199(
                class_2398.field_11251,
                living.method_23317(),
                y,
                living.method_23321(),
                3,
                0.18,
                0.1,
                0.18,
                0.01
        );
    }

    /**
     * Does nothing when the bullet is not kinetic or the field was not found; an access failure is
     * silently ignored.
     */
    private static void forceTacZArmorPiercing(EntityHurtByGunEvent.Pre event) {
        if (!(event.getBullet() instanceof EntityKineticBullet bullet) || TACZ_ARMOR_IGNORE_FIELD == null) {
            return;
        }

        try {
            TACZ_ARMOR_IGNORE_FIELD.setFloat(bullet, 1.0F);
        } catch (IllegalAccessException ignored) {
        }
    }

    /**
     * setAccessible is needed because the field is read and written outside its declaring class.
     * On failure it logs once and returns null, which disables both penetration reading and forced
     * piercing.
     */
    private static Field findArmorIgnoreField() {
        try {
            Field field = EntityKineticBullet.class.getDeclaredField("armorIgnore");
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException e) {
            BertsArmor.LOGGER.warn("[BallisticArmor] Could not access TaCZ bullet armorIgnore field; armor penetration will be treated as 0.");
            return null;
        }
    }

    /**
     * Keeps the slot with the stack so the remembered integrity is stored under that slot's keys.
     */
    private record ArmorTarget(class_1304 slot, class_1799 stack) {
    }
}
