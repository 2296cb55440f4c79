/*
 * Stores a ballistic armor stack's integrity in the stack's data tag and works out how one bullet
 * hit splits into armor wear and damage that reaches the wearer. Integrity is kept as a double
 * plus a boolean "initialized" flag. A stack that was written once but now lacks the number reads
 * as broken, not as new. calculateBallisticArmorHit is pure math over the current and max points.
 * Its newArmorIntegrity is the value that setCurrentArmorIntegrity can store back on the stack.
 */
package com.belvevik.bertsarmor.ballistic;

import com.belvevik.bertsarmor.config.StandaloneArmorConfig;
import com.belvevik.bertsarmor.item.ObjArmorItem;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class BallisticArmorMath {
    private static final String ARMOR_INTEGRITY_TAG = "BertsArmorIntegrity";
    private static final String ARMOR_INTEGRITY_INITIALIZED_TAG = "BertsArmorIntegrityInitialized";
    /**
     * Passed as the fallback to StandaloneArmorConfig.getArmorPoints, so it is the max integrity
     * unless the config gives another value.
     */
    public static final double MAX_ARMOR_INTEGRITY = 20.0;

    private BallisticArmorMath() {
    }

    public static int getArmorClass(class_1799 stack) {
        // Any ObjArmorItem gets at least class 1, even one whose ballisticArmorClass is 0, which
        // isCustomBallisticArmor rejects. Other items get 0.
        return stack.method_7909() instanceof ObjArmorItem armorItem
            ? Math.max(1, StandaloneArmorConfig.getArmorClass(stack, armorItem.ballisticArmorClass()))
            : 0;
    }

    public static double getMaxArmorIntegrity(class_1799 stack) {
        return isCustomBallisticArmor(stack)
            ? StandaloneArmorConfig.getArmorPoints(stack, MAX_ARMOR_INTEGRITY)
            : 0.0;
    }

    public static double getCurrentArmorIntegrity(class_1799 stack) {
        double maxIntegrity = getMaxArmorIntegrity(stack);
        if (maxIntegrity <= 0.0) {
            return 0.0;
        }

        // Read from the same component that setCurrentArmorIntegrity writes back.
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        if (tag == null) {
            return maxIntegrity;
        }

        // A stored value is clamped to the current max, so lowering the configured max also caps
        // integrity that was saved earlier.
        if (tag.method_10573(ARMOR_INTEGRITY_TAG, class_2520.field_33264)) {
            return clamp(tag.method_10574(ARMOR_INTEGRITY_TAG), 0.0, maxIntegrity);
        }

        // A stack with the flag but no number reads as 0. A stack never written at all reads as
        // full.
        return tag.method_10577(ARMOR_INTEGRITY_INITIALIZED_TAG) ? 0.0 : maxIntegrity;
    }

    public static void setCurrentArmorIntegrity(class_1799 stack, double armorIntegrity) {
        double maxIntegrity = getMaxArmorIntegrity(stack);
        // Stacks that are not custom ballistic armor never gain the integrity entries.
        if (maxIntegrity <= 0.0) {
            return;
        }

        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        tag.method_10549(ARMOR_INTEGRITY_TAG, clamp(armorIntegrity, 0.0, maxIntegrity));
        // The flag lets getCurrentArmorIntegrity tell a missing number apart from an armor piece
        // that was never written.
        tag.method_10556(ARMOR_INTEGRITY_INITIALIZED_TAG, true);
        // method_57461 returns a copy, so the edited tag must be stored back as a new component.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * Does not check the item type, so it reports entries on any stack.
     */
    public static boolean hasStoredArmorIntegrity(class_1799 stack) {
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        return tag != null && (tag.method_10573(ARMOR_INTEGRITY_TAG, class_2520.field_33264)
            || tag.method_10577(ARMOR_INTEGRITY_INITIALIZED_TAG));
    }

    // An ObjArmorItem with a ballistic armor class above 0 is custom ballistic armor; uniforms and caps pass 0.
    public static boolean isCustomBallisticArmor(class_1799 stack) {
        return stack.method_7909() instanceof ObjArmorItem armorItem && armorItem.ballisticArmorClass() > 0;
    }

    /**
     * Same as the full overload with both damage scales set to 1.0.
     */
    public static BallisticArmorHit calculateBallisticArmorHit(
        double bulletDamage,
        double armorPenPercent,
        int armorClass,
        double currentArmorPoints,
        double maxArmorPoints
    ) {
        return calculateBallisticArmorHit(
            bulletDamage,
            armorPenPercent,
            armorClass,
            currentArmorPoints,
            maxArmorPoints,
            1.0,
            1.0
        );
    }

    public static BallisticArmorHit calculateBallisticArmorHit(
        double bulletDamage,
        double armorPenPercent,
        int armorClass,
        double currentArmorPoints,
        double maxArmorPoints,
        double armorDamageScale,
        double playerDamageScale
    ) {
        // With no armor left, no max or no class, the full bullet damage (scaled) goes to the
        // player and integrity is returned unchanged.
        if (currentArmorPoints <= 0.0 || maxArmorPoints <= 0.0 || armorClass <= 0) {
            return new BallisticArmorHit(currentArmorPoints, currentArmorPoints, 0.0, 0.0, bulletDamage * Math.max(0.0, playerDamageScale), 0.0, 0.0);
        }

        double classRating = armorRating(armorClass);
        double wearClassMultiplier = classWearMultiplier(armorClass);
        double armorRemainingPercent = clamp(currentArmorPoints / maxArmorPoints, 0.0, 1.0);
        // Runs from 0.3 at empty to 1.0 at full. At half integrity 0.5^1.7 ≈ 0.308, so worn ≈
        // 0.515.
        double worn = 0.3 + 0.7 * Math.pow(armorRemainingPercent, 1.7);
        double effectiveArmorRating = classRating * worn;
        double safeBulletDamage = Math.max(0.0, bulletDamage);
        // The floor of 1 keeps the division defined when an unknown class gives a rating of 0.
        double penetrationRatio = armorPenPercent / Math.max(1.0, effectiveArmorRating);
        // Class 3 at full with pen 30: 0.5^1.65 ≈ 0.32. With pen 60 the ratio is 1, so the
        // coefficient is 1.
        double ringCoefficient = clamp(Math.pow(penetrationRatio, penetrationWearExponent(armorClass)), 0.05, 8.0);
        double bulletDamageWearMultiplier = bulletDamageWearPressure(safeBulletDamage);
        double ringRatio = ringCoefficient * bulletDamageWearMultiplier;
        double armorDamage = safeBulletDamage * ringRatio * wearClassMultiplier * Math.max(0.0, armorDamageScale);
        double leakRatio = leakThroughPercent(armorClass, armorRemainingPercent, armorPenPercent, effectiveArmorRating);
        double leakThroughDamage = safeBulletDamage * leakRatio;
        double safePlayerDamageScale = Math.max(0.0, playerDamageScale);

        // Example, class 3 at 20/20 with 6 damage and pen 60: ring 1 × pressure 1 × 0.95 gives
        // armorDamage 5.7. Integrity drops to 14.3 and leak is 0.055 × 6 = 0.33.
        if (armorDamage < currentArmorPoints) {
            return new BallisticArmorHit(
                currentArmorPoints,
                currentArmorPoints - armorDamage,
                effectiveArmorRating,
                armorDamage,
                leakThroughDamage * safePlayerDamageScale,
                ringRatio,
                leakThroughDamage
            );
        }

        // The share of wear beyond the remaining points lets that share of the bullet through. The
        // player takes at least the leak damage.
        double breakthroughArmorDamage = armorDamage - currentArmorPoints;
        double overflowRatio = armorDamage <= 0.0 ? 0.0 : breakthroughArmorDamage / armorDamage;
        double breakthroughPlayerDamage = Math.max(leakThroughDamage, safeBulletDamage * clamp(overflowRatio, 0.0, 1.0));
        return new BallisticArmorHit(
            currentArmorPoints,
            0.0,
            effectiveArmorRating,
            armorDamage,
            breakthroughPlayerDamage * safePlayerDamageScale,
            ringRatio,
            leakThroughDamage
        );
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Classes outside 1–4 rate 0. This never reaches here through the public path, because class ≤
     * 0 returns early.
     */
    private static double armorRating(int armorClass) {
        return switch (armorClass) {
            case 1 -> 35.0;
            case 2 -> 50.0;
            case 3 -> 60.0;
            case 4 -> 80.0;
            default -> 0.0;
        };
    }

    private static double classWearMultiplier(int armorClass) {
        return switch (armorClass) {
            case 1 -> 1.25;
            case 2 -> 0.85;
            case 3 -> 0.95;
            case 4 -> 0.90;
            default -> 1.0;
        };
    }

    private static double penetrationWearExponent(int armorClass) {
        return switch (armorClass) {
            case 3 -> 1.65;
            case 4 -> 1.5;
            default -> 2.0;
        };
    }

    /**
     * 6 damage is neutral (1.0). 12 damage gives 2^0.45 ≈ 1.37, and the result stays within
     * 0.75–1.45.
     */
    private static double bulletDamageWearPressure(double bulletDamage) {
        if (bulletDamage <= 0.0) {
            return 1.0;
        }

        return clamp(Math.pow(bulletDamage / 6.0, 0.45), 0.75, 1.45);
    }

    private static double leakThroughPercent(
        int armorClass,
        double armorPercent,
        double armorPenPercent,
        double effectiveArmorRating
    ) {
        double baseLeakPercent = switch (armorClass) {
            case 1 -> 0.10;
            case 2 -> 0.03;
            case 3 -> 0.02;
            case 4 -> 0.01;
            default -> 0.0;
        };
        double wornLeakPercent = switch (armorClass) {
            case 1 -> 0.05;
            case 2 -> 0.02;
            case 3 -> 0.015;
            case 4 -> 0.01;
            default -> 0.0;
        };
        // 0 at full integrity and 1 at empty, so the worn leak term only grows as armor wears
        // down.
        double wearPercent = Math.pow(1.0 - clamp(armorPercent, 0.0, 1.0), 1.25);
        // Capped at 1.5, unlike the ring ratio, which is capped through its coefficient at 8.
        double penetrationRatio = clamp(armorPenPercent / Math.max(1.0, effectiveArmorRating), 0.0, 1.5);
        double penetrationLeakPercent = switch (armorClass) {
            case 1 -> 0.06;
            case 2 -> 0.045;
            case 3 -> 0.035;
            case 4 -> 0.025;
            default -> 0.0;
        };

        // Class 1 at half integrity with a ratio of 1: 0.10 + 0.05 × 0.42 + 0.06 ≈ 0.181 of the
        // bullet leaks.
        return baseLeakPercent
            + wornLeakPercent * wearPercent
            + penetrationLeakPercent * Math.pow(penetrationRatio, 1.1);
    }

    /**
     * playerDamage already has playerDamageScale applied, while leakThroughDamage is unscaled.
     * armorDamageMultiplier holds the ring ratio.
     */
    public record BallisticArmorHit(
        double oldArmorIntegrity,
        double newArmorIntegrity,
        double effectiveArmorRating,
        double armorDamage,
        double playerDamage,
        double armorDamageMultiplier,
        double leakThroughDamage
    ) {
    }
}
