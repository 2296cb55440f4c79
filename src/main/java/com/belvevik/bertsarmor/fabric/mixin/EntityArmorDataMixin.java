/*
 * Gives every entity its own compound tag for armor data that persists through saving and loading,
 * plus a drop-capture list. The tag is written under BertsArmorData only when non-empty and is
 * replaced from that key on load. The list exists only between bertsarmor$beginDrops and
 * bertsarmor$endDrops. While it exists, each item entity returned by spawnAtLocation is added to
 * it, and endDrops hands the list back and closes it.
 */
package com.belvevik.bertsarmor.fabric.mixin;

import com.belvevik.bertsarmor.fabric.PersistentArmorData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityArmorDataMixin implements PersistentArmorData {
    @Unique private class_2487 bertsarmor$data = new class_2487();
    @Unique private List<class_1542> bertsarmor$drops;

    @Override public class_2487 bertsarmor$data() { return bertsarmor$data; }

    @Override public void bertsarmor$beginDrops() { bertsarmor$drops = new ArrayList<>(); }

    @Override public void bertsarmor$captureDrop(class_1542 drop) {
        // Outside a begin/end pair the list is null, so items spawned at other times are ignored.
        // A null result from spawning is skipped too.
        if (bertsarmor$drops != null && drop != null) bertsarmor$drops.add(drop);
    }

    @Override public List<class_1542> bertsarmor$endDrops() {
        List<class_1542> drops = bertsarmor$drops;
        bertsarmor$drops = null;
        // Never returns null: an endDrops with no matching beginDrops yields an empty immutable
        // list.
        return drops == null ? List.of() : drops;
    }

    @Inject(method = "saveWithoutId", at = @At("RETURN"))
    private void bertsarmor$save(class_2487 tag, CallbackInfoReturnable<class_2487> ci) {
        if (!bertsarmor$data.method_33133()) {
            // A copy is written so later edits to the live tag don't alter what was saved.
            tag.method_10566("BertsArmorData", bertsarmor$data.method_10553());
        }
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void bertsarmor$load(class_2487 tag, CallbackInfo ci) {
        // The next line gives an empty compound when the key is absent. An entity saved with no
        // armor data therefore loads with empty data instead of keeping its old value.
        bertsarmor$data = tag.method_10562("BertsArmorData").method_10553();
    }

    @Inject(method = "spawnAtLocation(Lnet/minecraft/world/item/ItemStack;F)Lnet/minecraft/world/entity/item/ItemEntity;",
            at = @At("RETURN"))
    private void bertsarmor$drop(class_1799 stack, float y, CallbackInfoReturnable<class_1542> cir) {
        bertsarmor$captureDrop(cir.getReturnValue());
    }
}
