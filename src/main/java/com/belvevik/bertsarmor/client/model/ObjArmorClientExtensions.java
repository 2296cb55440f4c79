package com.belvevik.bertsarmor.client.model;

import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.belvevik.bertsarmor.item.ObjArmorItem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * A single shared instance with one cached model per preset, reused for every entity wearing that
 * preset.
 */
public class ObjArmorClientExtensions implements IClientItemExtensions {
    private static final ObjArmorClientExtensions INSTANCE = new ObjArmorClientExtensions();

    /**
     * Models are built lazily on first request and kept for the life of the instance.
     */
    private final Map<ObjArmorDefinition, ObjArmorHumanoidModel<LivingEntity>> models = new HashMap<>();

    private ObjArmorClientExtensions() {
    }

    public static ObjArmorClientExtensions create() {
        return INSTANCE;
    }

    @Override
    public HumanoidModel<?> getHumanoidArmorModel(
            LivingEntity livingEntity,
            ItemStack itemStack,
            EquipmentSlot equipmentSlot,
            HumanoidModel<?> original) {

        if (!(itemStack.m_41720_() instanceof ObjArmorItem objArmorItem)) {
            return original;
        }

        ObjArmorDefinition preset = objArmorItem.preset();

        // Without a preset, fall back to the original model.
        if (preset == null) {
            return original;
        }

        ObjArmorHumanoidModel<LivingEntity> model =
                models.computeIfAbsent(preset, ObjArmorHumanoidModel::new);

        // Because the cached model is shared, every part pose and the copied fields are taken from
        // original on each call. Otherwise it would keep the previous wearer's pose.
        model.f_102808_.m_104315_(original.f_102808_);
        model.f_102809_.m_104315_(original.f_102809_);
        model.f_102810_.m_104315_(original.f_102810_);

        model.f_102811_.m_104315_(original.f_102811_);
        model.f_102812_.m_104315_(original.f_102812_);
        model.f_102813_.m_104315_(original.f_102813_);
        model.f_102814_.m_104315_(original.f_102814_);

        model.f_102817_ = original.f_102817_;
        model.f_102610_ = original.f_102610_;
        model.f_102609_ = original.f_102609_;
        model.f_102816_ = original.f_102816_;
        model.f_102815_ = original.f_102815_;

        return model;
    }
}
