/*
 * Rewrites old item ids before an item stack is read. Both parse entry points run their tag
 * argument through LegacyArmorIds.migrate, and a tag whose id changes is swapped for an edited
 * copy.
 */
package com.belvevik.bertsarmor.fabric.mixin;

import com.peldevo.compat.LegacyArmorIds;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2520;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1799.class)
public abstract class LegacyItemIdMixin {
    @ModifyVariable(method = "parse", at = @At("HEAD"), argsOnly = true)
    private static class_2520 bertsarmor$migrateTag(class_2520 input) {
        // A non-compound input to parse passes through untouched.
        return input instanceof class_2487 tag ? bertsarmor$migrate(tag) : input;
    }

    @ModifyVariable(method = "parseOptional", at = @At("HEAD"), argsOnly = true)
    private static class_2487 bertsarmor$migrate(class_2487 input) {
        String legacy = input.method_10558("id");
        String current = LegacyArmorIds.migrate(legacy);
        // An unchanged id returns the caller's tag without copying. Otherwise the copy leaves the
        // caller's tag unmodified.
        if (current.equals(legacy)) {
            return input;
        }
        class_2487 migrated = input.method_10553();
        migrated.method_10582("id", current);
        return migrated;
    }
}
