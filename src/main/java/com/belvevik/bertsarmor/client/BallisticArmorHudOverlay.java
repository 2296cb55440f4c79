/*
 * Draws a ballistic armor row on the HUD in place of the normal one. onArmorOverlay returns early
 * with no player or when the field_1842 option is set. If any worn stack is custom ballistic
 * armor, it cancels the callback so the normal row is skipped. It then sums integrity into 0 to 20
 * points and draws ten icons from three sprites above the heart rows.
 */
package com.belvevik.bertsarmor.client;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client only. It replaces the vanilla armor row whenever any worn piece is custom ballistic
 * armor. Called from ArmorHudMixin at the start of the HUD's armor row.
 */
public final class BallisticArmorHudOverlay {
    private static final class_2960 ARMOR_FULL = class_2960.method_60655("minecraft", "hud/armor_full");
    private static final class_2960 ARMOR_HALF = class_2960.method_60655("minecraft", "hud/armor_half");
    private static final class_2960 ARMOR_EMPTY = class_2960.method_60655("minecraft", "hud/armor_empty");

    private BallisticArmorHudOverlay() {
    }

    public static void onArmorOverlay(class_332 graphics, CallbackInfo callback) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1690.field_1842) {
            return;
        }

        if (!hasCustomBallisticArmor(player)) {
            return;
        }

        // Cancelling comes before the zero check, so ballistic armor with no integrity left hides
        // the row entirely instead of falling back to the normal icons.
        callback.cancel();

        int armorPoints = ballisticArmorPoints(player);
        if (armorPoints <= 0) {
            return;
        }

        renderArmorPoints(graphics, player, graphics.method_51421(), graphics.method_51443(), armorPoints);
    }

    private static boolean hasCustomBallisticArmor(class_746 player) {
        for (class_1799 stack : player.method_5661()) {
            if (BallisticArmorMath.isCustomBallisticArmor(stack)) {
                return true;
            }
        }
        return false;
    }

    private static int ballisticArmorPoints(class_746 player) {
        double total = 0.0D;
        for (class_1799 stack : player.method_5661()) {
            if (BallisticArmorMath.isCustomBallisticArmor(stack)) {
                total += BallisticArmorMath.getCurrentArmorIntegrity(stack);
            }
        }

        // Integrity of each ballistic piece is summed, floored and clamped to 0..20, two points
        // per icon; pieces at 7.6 and 5.9 give 13.5, floored to 13. Other worn pieces add nothing.
        return class_3532.method_15340((int) Math.floor(total), 0, 20);
    }

    private static void renderArmorPoints(class_332 graphics, class_746 player, int screenWidth, int screenHeight, int armorPoints) {
        int left = screenWidth / 2 - 91;
        int healthTop = screenHeight - 39;
        float maxHealth = Math.max((float) player.method_26825(class_5134.field_23716), player.method_6032());
        int absorption = class_3532.method_15386(player.method_6067());
        // Heart rows of ten hearts, two health each: max health 20 plus 4 absorption gives ceil(24
        // / 20) = 2 rows.
        int heartRows = class_3532.method_15386((maxHealth + absorption) / 2.0F / 10.0F);
        // Rows squeeze closer as they grow, down to 3 pixels: 2 rows give 10, 5 give 7, 9 or more
        // give 3. armorTop sits one 10-pixel step above the top heart row.
        int rowHeight = Math.max(10 - (heartRows - 2), 3);
        int armorTop = healthTop - (heartRows - 1) * rowHeight - 10;

        for (int i = 0; i < 10; i++) {
            int x = left + i * 8;
            // Icon i covers points 2i+1 and 2i+2: with 13 points, icons 0 to 5 are full, icon 6 is
            // half and 7 to 9 are empty.
            if (i * 2 + 1 < armorPoints) {
                graphics.method_52706(ARMOR_FULL, x, armorTop, 9, 9);
            } else if (i * 2 + 1 == armorPoints) {
                graphics.method_52706(ARMOR_HALF, x, armorTop, 9, 9);
            } else {
                graphics.method_52706(ARMOR_EMPTY, x, armorTop, 9, 9);
            }
        }
    }
}
