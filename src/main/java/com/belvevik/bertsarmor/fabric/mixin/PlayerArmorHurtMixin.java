/*
 * Calls BallisticArmorEvents.onLivingHurt before the body of the player's own actuallyHurt runs.
 * This is the same hook LivingArmorMixin adds for other living entities.
 */
package com.belvevik.bertsarmor.fabric.mixin;

import com.belvevik.bertsarmor.ballistic.BallisticArmorEvents;

import net.minecraft.class_1282;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerArmorHurtMixin {
    @Inject(method = "actuallyHurt", at = @At("HEAD"))
    private void bertsarmor$hurt(class_1282 source, float amount, CallbackInfo ci) {
        BallisticArmorEvents.onLivingHurt((class_1657)(Object)this);
    }
}
