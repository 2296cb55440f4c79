/*
 * Armor item whose material, durability, display name and ballistic armor class are all looked up
 * by the preset's item id when it is built. For stacks that BallisticArmorMath reports as custom
 * ballistic armor, three overrides turn current and maximum integrity into a flag, a 0 to 13 step
 * and a colour, and the tooltip gains class and integrity lines. Every other stack falls back to
 * the superclass. A penalty from StandaloneArmorConfig is added to the attribute list as a
 * negative modifier.
 */
package com.belvevik.bertsarmor.item;

import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.config.BakedArmorStats;
import com.belvevik.bertsarmor.config.StandaloneArmorConfig;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

public class ObjArmorItem extends class_1738 {
    private final ObjArmorDefinition preset;
    private final int ballisticArmorClass;

    public ObjArmorItem(
            class_6880<class_1741> material,
            class_1738.class_8051 type,
            class_1792.class_1793 settings,
            ObjArmorDefinition preset,
            int ballisticArmorClass
    ) {
        // Material and durability both come from lookups keyed by the preset id before the
        // superclass is built, so the material argument acts only as the fallback handed to
        // BakedArmorStats.materialFor.
        super(
                BakedArmorStats.materialFor(preset.itemId(), type, material),
                type,
                settings.method_7895(ModArmorMaterials.durability(preset.itemId(), type))
        );

        this.preset = preset;
        // The stored class is whatever BakedArmorStats.armorClass returns for this id, with the
        // constructor argument passed along, not the argument itself.
        this.ballisticArmorClass = BakedArmorStats.armorClass(
                preset.itemId(),
                ballisticArmorClass
        );
    }

    public ObjArmorDefinition preset() {
        return preset;
    }

    public int ballisticArmorClass() {
        return ballisticArmorClass;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return BakedArmorStats.displayName(
                preset.itemId(),
                super.method_7864(stack)
        );
    }

    public class_2960 getArmorTexture(
            class_1799 stack,
            class_1297 entity,
            class_1304 slot,
            class_1741.class_9196 layer,
            boolean innerModel
    ) {
        // Every slot, layer and entity gets the same preset texture, and all the arguments are
        // ignored.
        return preset.texture();
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        if (!BallisticArmorMath.isCustomBallisticArmor(stack)) {
            return super.method_31567(stack);
        }

        // True only while integrity is below its maximum, so a fully intact piece gives false.
        return BallisticArmorMath.getCurrentArmorIntegrity(stack)
                < BallisticArmorMath.getMaxArmorIntegrity(stack);
    }

    @Override
    public class_9285 method_7844() {
        class_9285 original = super.method_7844();
        double penalty = StandaloneArmorConfig.getMovementSpeedPenalty(this);

        // A zero or negative configured penalty leaves the attribute list unchanged.
        if (penalty <= 0.0D) {
            return original;
        }

        // The modifier id ends with method_48398().method_48400(), so types that differ in that
        // value get separate ids, and the amount is negated so a penalty of 0.1 adds -0.1.
        return original.method_57484(
                class_5134.field_23719,
                new class_1322(
                        class_2960.method_60655(
                                "bertsarmor",
                                "movement_penalty_" + method_48398().method_48400()
                        ),
                        -penalty,
                        class_1322.class_1323.field_6331
                ),
                class_9274.method_59524(method_48398().method_48399())
        );
    }

    @Override
    public int method_31569(class_1799 stack) {
        if (!BallisticArmorMath.isCustomBallisticArmor(stack)) {
            return super.method_31569(stack);
        }

        double max = BallisticArmorMath.getMaxArmorIntegrity(stack);

        // A non-positive maximum returns 0 here, which also avoids dividing by zero below.
        if (max <= 0.0D) {
            return 0;
        }

        double current = BallisticArmorMath.getCurrentArmorIntegrity(stack);
        // An emptied piece returns 1, not 0.
        if (current <= 0.0D) {
            return 1;
        }

        // Integrity scales onto 0 to 13: current 5 of max 20 gives 13 × 0.25 = 3.25, which rounds
        // to 3.
        return Math.round((float) (13.0D * current / max));
    }

    @Override
    public int method_31571(class_1799 stack) {
        if (!BallisticArmorMath.isCustomBallisticArmor(stack)) {
            return super.method_31571(stack);
        }

        double max = BallisticArmorMath.getMaxArmorIntegrity(stack);

        // The integrity fraction is divided by three below, so 0.5 gives a hue of about 0.167, and
        // a non-positive maximum is treated as fraction 0.
        float hue = max <= 0.0D
                ? 0.0F
                : (float) (BallisticArmorMath.getCurrentArmorIntegrity(stack) / max);

        // Hue runs from red (empty) to green (full)
        return class_3532.method_15369(hue / 3.0F, 1.0F, 1.0F);
    }

    @Override
    public void method_7851(
            class_1799 stack,
            class_1792.class_9635 context,
            List<class_2561> tooltip,
            class_1836 type
    ) {
        super.method_7851(stack, context, tooltip, type);

        // Non-ballistic stacks keep only the superclass lines.
        if (!BallisticArmorMath.isCustomBallisticArmor(stack)) {
            return;
        }

        int armorClass = BallisticArmorMath.getArmorClass(stack);
        double current = BallisticArmorMath.getCurrentArmorIntegrity(stack);
        double max = BallisticArmorMath.getMaxArmorIntegrity(stack);

        tooltip.add(
                class_2561.method_43469("tooltip.bertsarmor.armor_class", armorClass)
                        .method_27692(class_124.field_1080)
        );

        // Both values use one decimal place in the default locale, so 12.345 shows as 12.3.
        tooltip.add(
                class_2561.method_43469(
                        "tooltip.bertsarmor.integrity",
                        String.format("%.1f", current),
                        String.format("%.1f", max)
                ).method_27692(class_124.field_1075)
        );
    }
}
