/*
 * Forwards hurt and death of living entities to BallisticArmorEvents at the start of each method.
 * Death loot is bracketed: the capture list opens before any loot spawns, and at return the
 * captured item entities go to onLivingDrops.
 */
package com.belvevik.bertsarmor.fabric.mixin;

import com.belvevik.bertsarmor.ballistic.BallisticArmorEvents;
import com.belvevik.bertsarmor.fabric.PersistentArmorData;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingArmorMixin {
    @Inject(method = "actuallyHurt", at = @At("HEAD"))
    private void bertsarmor$hurt(class_1282 source, float amount, CallbackInfo ci) {
        BallisticArmorEvents.onLivingHurt((class_1309)(Object)this);
    }

    @Inject(method = "die", at = @At("HEAD"))
    private void bertsarmor$die(class_1282 source, CallbackInfo ci) {
        BallisticArmorEvents.onLivingDeath((class_1309)(Object)this);
    }

    /**
     * This must run before any loot spawns, or captureDrop has no list and drops the entity
     * silently.
     */
    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"))
    private void bertsarmor$startDrops(class_3218 level, class_1282 source, CallbackInfo ci) {
        ((PersistentArmorData)this).bertsarmor$beginDrops();
    }

    @Inject(method = "dropAllDeathLoot", at = @At("RETURN"))
    private void bertsarmor$finishDrops(class_3218 level, class_1282 source, CallbackInfo ci) {
        // endDrops also closes the list, so items spawned after death loot are no longer captured.
        BallisticArmorEvents.onLivingDrops((class_1309)(Object)this,
                ((PersistentArmorData)this).bertsarmor$endDrops());
    }
}
