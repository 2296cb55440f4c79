/*
 * Builds one ObjArmorItem per catalog entry, keyed by id in catalog order, plus the single repair
 * kit. All of them are registered on the item registry event. Missing registry names that appear
 * in the alias table are remapped to the matching current items.
 */
package com.belvevik.bertsarmor.legacy;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid=BertsArmor.ID) public final class ModItems {
    /**
     * Loading this class runs the static block below, which forces ArmorCatalog to load, so a bad
     * catalog fails here.
     */
    public static final Map<String,ObjArmorItem> ARMOR=new LinkedHashMap<>(); public static final FieldArmorRepairKitItem REPAIR_KIT=new FieldArmorRepairKitItem();
    static{for(ArmorCatalog.Definition d:ArmorCatalog.ENTRIES)ARMOR.put(d.id,new ObjArmorItem(d));}
    /**
     * Armor is registered in catalog order and the kit last; ids are already unique because the
     * catalog rejects duplicates.
     */
    @SubscribeEvent public static void register(RegistryEvent.Register<Item> event){for(ObjArmorItem a:ARMOR.values())event.getRegistry().register(a);event.getRegistry().register(REPAIR_KIT);}
    // Remaps old registry names of renamed items onto their current entries.
    @SubscribeEvent public static void missing(RegistryEvent.MissingMappings<Item> event){Map<String,String> aliases=new HashMap<>();aliases.put("tap_chink1990skevlarvest_body_armor","tap_china1990skevlarvest_body_armor");aliases.put("tap_chink1990spasgtclonehelmet","tap_china1990spasgtclonehelmet");aliases.put("tap_chink1990suniform","tap_china1990suniform");aliases.put("tap_gayreekcoldwarbody_uniform","tap_greekcoldwarbody_uniform");aliases.put("tap_gayreekcoldwarhelmet","tap_greekcoldwarhelmet");aliases.put("tap_hungayww2_body_uniform","tap_hungaryww2_body_uniform");aliases.put("tap_hungayww2_helmet","tap_hungaryww2_helmet");aliases.put("tap_hungayww2_full_set","tap_hungaryww2_full_set");for(RegistryEvent.MissingMappings.Mapping<Item> m:event.getMappings()){if(!BertsArmor.ID.equals(m.key.func_110624_b()))continue;String target=aliases.get(m.key.func_110623_a());if(target!=null&&ARMOR.containsKey(target))m.remap(ARMOR.get(target));}}
}
