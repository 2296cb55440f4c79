/*
 * Restores one armor stack in inventory slots 0 to 8 to a configured share of its maximum.
 * method_7836 picks the slot with the lowest current/maximum ratio and, when level.field_9236 is
 * false, stores it in the kit's field_49628 component. method_7852 then checks that slot every
 * tick and calls method_6021 if the slot is unset or no longer repairable. method_7861 repairs the
 * stored slot and may shrink the kit, while method_7840 only clears the stored slot. The stored
 * slot ties these calls together, so both ways use can end remove it.
 */
package com.belvevik.bertsarmor.item;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.config.BertsArmorConfig;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class FieldArmorRepairKitItem extends class_1792 {
    /**
     * Key for the chosen slot, kept on the kit from the start of use until use ends.
     */
    private static final String TARGET_HOTBAR_SLOT_TAG = "BertsArmorRepairTargetHotbarSlot";
    /**
     * Slots 0 to 8 are scanned, and only these values are accepted when read back.
     */
    private static final int HOTBAR_SLOT_COUNT = 9;

    public FieldArmorRepairKitItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(
            class_1937 level,
            class_1657 player,
            class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Computed even when level.field_9236 is true, so both sides return the same result. Only
        // the side where it is false sends the message or records the slot.
        int target = findRepairTarget(player);
        if (target < 0) {
            if (!level.field_9236) {
                player.method_7353(class_2561.method_43471(
                        "item.bertsarmor.field_armor_repair_kit.no_target"), true);
            }
            return class_1271.method_22431(stack);
        }
        if (!level.field_9236) {
            class_9279.method_57452(class_9334.field_49628, stack,
                    tag -> tag.method_10569(TARGET_HOTBAR_SLOT_TAG, target));
        }
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override
    public class_1799 method_7861(
            class_1799 stack,
            class_1937 level,
            class_1309 entity) {
        if (!level.field_9236 && entity instanceof class_1657 player) {
            int target = readTargetSlot(stack);
            // The kit shrinks by one only when a repair actually happened and field_7477 is false.
            // If the slot filled up or emptied during use, nothing is consumed.
            if (target >= 0 && repairSlot(player, target) && !player.method_31549().field_7477) {
                stack.method_7934(1);
            }
            // Cleared even when nothing was repaired, so a leftover slot can't be read by a later
            // use.
            clearTarget(stack);
        }
        return stack.method_7960() ? class_1799.field_8037 : stack;
    }

    @Override
    public void method_7840(
            class_1799 stack,
            class_1937 level,
            class_1309 entity,
            int durationRemaining) {
        if (!level.field_9236) {
            clearTarget(stack);
        }
    }

    @Override
    public void method_7852(
            class_1937 level,
            class_1309 entity,
            class_1799 stack,
            int remainingUseDuration) {
        if (!level.field_9236 && entity instanceof class_1657 player) {
            int target = readTargetSlot(stack);
            // Because this check runs each tick, swapping out or fully restoring the target item
            // mid-use stops the use before it finishes.
            if (target < 0 || !canRepair(player.method_31548().method_5438(target))) {
                player.method_6021();
            }
        }
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 entity) {
        // Read from config on every call, so a config change affects the next use.
        return BertsArmorConfig.FIELD_REPAIR_USE_TICKS.get();
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    /**
     * Does nothing for a null player, or when the active stack is empty or not a repair kit.
     */
    public static void cancelIfRepairing(class_1657 player) {
        if (player == null) return;
        class_1799 active = player.method_6030();
        if (!active.method_7960() && active.method_7909() instanceof FieldArmorRepairKitItem) {
            player.method_6021();
        }
    }

    /**
     * Returns -1 when no slot qualifies. Only a strictly smaller ratio wins, so ties keep the
     * lower slot: ratio 0.5 in slot 2 and 0.5 in slot 6 pick slot 2, while 0.3 in slot 7 beats
     * both. A maximum of zero or less counts as ratio 1.
     */
    public static int findRepairTarget(class_1657 player) {
        int bestSlot = -1;
        double lowestFraction = Double.MAX_VALUE;
        for (int slot = 0; slot < HOTBAR_SLOT_COUNT; slot++) {
            class_1799 candidate = player.method_31548().method_5438(slot);
            if (!canRepair(candidate)) continue;
            double max = repairMaximum(candidate);
            double fraction = max <= 0 ? 1 : repairCurrent(candidate) / max;
            if (fraction < lowestFraction) {
                lowestFraction = fraction;
                bestSlot = slot;
            }
        }
        return bestSlot;
    }

    private static boolean canRepair(class_1799 stack) {
        if (!(stack.method_7909() instanceof ObjArmorItem)) return false;
        // The stack must carry custom ballistic integrity, or method_7963 must be true for it.
        if (!(BallisticArmorMath.isCustomBallisticArmor(stack) || stack.method_7963())) {
            return false;
        }
        double max = repairMaximum(stack);
        double cap = max * BertsArmorConfig.FIELD_REPAIR_CAP_PERCENT.get();
        // A stack qualifies only while current is strictly below the cap. For example, maximum 200
        // with a cap share of 0.8 gives a cap of 160, so 150 qualifies and 160 does not.
        return repairCurrent(stack) < cap;
    }

    private static boolean repairSlot(class_1657 player, int slot) {
        class_1799 stack = player.method_31548().method_5438(slot);
        if (!canRepair(stack)) return false;
        double max = repairMaximum(stack);
        double cap = max * BertsArmorConfig.FIELD_REPAIR_CAP_PERCENT.get();
        // Sets the value to the cap rather than adding to it, so one kit lands the stack at the
        // cap however worn it was.
        setRepairCurrent(stack, cap);
        player.method_31548().method_5431();
        return true;
    }

    /**
     * Ballistic stacks use integrity. Other stacks use method_7936 as the maximum, and current is
     * that maximum minus method_7919.
     */
    private static double repairMaximum(class_1799 stack) {
        return BallisticArmorMath.isCustomBallisticArmor(stack)
                ? BallisticArmorMath.getMaxArmorIntegrity(stack)
                : stack.method_7936();
    }

    private static double repairCurrent(class_1799 stack) {
        return BallisticArmorMath.isCustomBallisticArmor(stack)
                ? BallisticArmorMath.getCurrentArmorIntegrity(stack)
                : stack.method_7936() - stack.method_7919();
    }

    private static void setRepairCurrent(class_1799 stack, double value) {
        if (BallisticArmorMath.isCustomBallisticArmor(stack)) {
            BallisticArmorMath.setCurrentArmorIntegrity(stack, value);
        } else {
            // The amount passed is the maximum minus the target rounded up, floored at 0. For
            // example, maximum 250 and target 187.5 give 250 - 188 = 62, so rounding favours the
            // stack.
            stack.method_7974(Math.max(0, stack.method_7936() - (int) Math.ceil(value)));
        }
    }

    private static int readTargetSlot(class_1799 stack) {
        class_9279 custom = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 data = custom.method_57461();
        // Missing data, a missing key or a number outside 0 to 8 all read as -1, meaning no
        // target.
        if (data == null || !data.method_10545(TARGET_HOTBAR_SLOT_TAG)) return -1;
        int slot = data.method_10550(TARGET_HOTBAR_SLOT_TAG);
        return slot >= 0 && slot < HOTBAR_SLOT_COUNT ? slot : -1;
    }

    private static void clearTarget(class_1799 stack) {
        class_9279 custom = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 data = custom.method_57461();
        if (data == null) return;
        data.method_10551(TARGET_HOTBAR_SLOT_TAG);
        // The edited data is stored back on the stack as a new component value; empty data removes
        // the component, so the kit stacks with fresh kits again.
        stack.method_57379(class_9334.field_49628, data.method_33133() ? null : class_9279.method_57456(data));
    }
}
