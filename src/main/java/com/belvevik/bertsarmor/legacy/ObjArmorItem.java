/*
 * Wraps one catalog definition as a wearable armor item. Durability and protection come from the
 * diamond material, while the name, texture and client model come from the definition.
 */
package com.belvevik.bertsarmor.legacy;

import com.belvevik.bertsarmor.legacy.client.LegacyArmorModel;

import java.util.List;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public final class ObjArmorItem extends ItemArmor {
    public final ArmorCatalog.Definition definition;
    /**
     * The definition's slot decides where the piece is worn, and both the registry name and the
     * unlocalised name use the catalog id under the bertsarmor domain.
     */
    public ObjArmorItem(ArmorCatalog.Definition definition){super(ArmorMaterial.DIAMOND,0,definition.slot);this.definition=definition;setRegistryName(BertsArmor.ID,definition.id);func_77655_b(BertsArmor.ID+"."+definition.id);func_77637_a(BertsArmor.TAB);}
    /**
     * Returns the catalog name as-is, so the shown name never goes through translation.
     */
    @Override public String func_77653_i(ItemStack s){return definition.name;}
    @Override public String getArmorTexture(ItemStack s,Entity e,EntityEquipmentSlot q,String type){return definition.texture.toString();}
    /**
     * The model comes from LegacyArmorModel, which is also handed the default biped model.
     */
    @SideOnly(Side.CLIENT) @Override public ModelBiped getArmorModel(EntityLivingBase e,ItemStack s,EntityEquipmentSlot q,ModelBiped d){return LegacyArmorModel.forArmor(definition,d);}
    @SideOnly(Side.CLIENT) @Override public void func_77624_a(ItemStack s,World w,List<String> t,ITooltipFlag f){t.add(I18n.func_135052_a("tooltip.bertsarmor.standalone"));}
}
