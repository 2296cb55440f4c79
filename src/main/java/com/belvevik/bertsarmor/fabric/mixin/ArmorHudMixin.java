/*
 * Hooks the start of the HUD's renderArmor and hands its draw context and callback to
 * BallisticArmorHudOverlay.onArmorOverlay, which may cancel the vanilla armor row.
 */
package com.belvevik.bertsarmor.fabric.mixin;

import com.belvevik.bertsarmor.client.BallisticArmorHudOverlay;

import net.minecraft.class_1657;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The HUD's armor row; the ballistic overlay cancels it when it draws its own row.
 */
@Mixin(class_329.class)
public abstract class ArmorHudMixin {
    /**
     * The handler ignores the player and the four int arguments; cancellable = true is what lets
     * the overlay stop the vanilla method.
     */
    @Inject(method = "renderArmor", at = @At("HEAD"), cancellable = true)
    private static void bertsarmor$armorRow(class_332 context, class_1657 player, int i, int j, int k, int x, CallbackInfo ci) {
        BallisticArmorHudOverlay.onArmorOverlay(context, ci);
    }
}
