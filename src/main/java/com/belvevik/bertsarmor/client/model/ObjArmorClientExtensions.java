/*
 * Supplies the humanoid model used to draw armor worn by a living entity. A stack whose item is an
 * ObjArmorItem with a preset gets an ObjArmorHumanoidModel cached per preset and posed from the
 * original model on each call. Any other stack gets the original back unchanged.
 */
package com.belvevik.bertsarmor.client.model;

import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.belvevik.bertsarmor.item.ObjArmorItem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_572;

public class ObjArmorClientExtensions {
    /**
     * create returns this one instance, so every caller shares the same model cache.
     */
    private static final ObjArmorClientExtensions INSTANCE = new ObjArmorClientExtensions();

    /**
     * Models are built lazily on first use of a preset and kept for later calls; reuse depends on
     * the preset's equals and hashCode.
     */
    private final Map<ObjArmorDefinition, ObjArmorHumanoidModel<class_1309>> models = new HashMap<>();

    private ObjArmorClientExtensions() {
    }

    public static ObjArmorClientExtensions create() {
        return INSTANCE;
    }

    public class_572<?> getHumanoidArmorModel(
            class_1309 livingEntity,
            class_1799 itemStack,
            class_1304 equipmentSlot,
            class_572<class_1309> original) {

        if (!(itemStack.method_7909() instanceof ObjArmorItem objArmorItem)) {
            return original;
        }

        ObjArmorDefinition preset = objArmorItem.preset();

        // Without a preset, fall back to the original model.
        if (preset == null) {
            return original;
        }

        ObjArmorHumanoidModel<class_1309> model =
                models.computeIfAbsent(preset, ObjArmorHumanoidModel::new);

        // Poses are copied on every call because one cached model serves every entity wearing that
        // preset; without this, the last entity's pose would carry over.
        model.field_3398.method_17138(original.field_3398);
        model.field_3394.method_17138(original.field_3394);
        model.field_3391.method_17138(original.field_3391);

        model.field_3401.method_17138(original.field_3401);
        model.field_27433.method_17138(original.field_27433);
        model.field_3392.method_17138(original.field_3392);
        model.field_3397.method_17138(original.field_3397);

        // These five plain fields are copied from original along with the seven parts above, so
        // the shared model matches original for this call.
        model.field_3400 = original.field_3400;
        model.field_3448 = original.field_3448;
        model.field_3449 = original.field_3449;
        model.field_3395 = original.field_3395;
        model.field_3399 = original.field_3399;

        return model;
    }
}
