/*
 * Forge mod entry point that holds the mod id, logger and creative tab. In pre-initialisation it
 * loads the config and then hands control to the side-specific proxy.
 */
package com.belvevik.bertsarmor.legacy;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid=BertsArmor.ID,name="Bert Armor Complete (Standalone)",version="1.0.4-port.1",acceptedMinecraftVersions="[1.12.2]")
public final class BertsArmor { public static final String ID="bertsarmor"; public static final Logger LOGGER=LogManager.getLogger("PeldeVoComplete");
    /**
     * The tab's icon is the catalog item with id six_b2_body_armor, looked up in ModItems.ARMOR
     * each time the stack is built.
     */
    public static final CreativeTabs TAB=new CreativeTabs(ID){public ItemStack func_78016_d(){return new ItemStack((Item)ModItems.ARMOR.get("six_b2_body_armor"));}};
    @SidedProxy(clientSide="com.belvevik.bertsarmor.legacy.client.ClientProxy",serverSide="com.belvevik.bertsarmor.legacy.CommonProxy") public static CommonProxy proxy;
    /**
     * Config is loaded first so its static values are already set when the proxy's preInit runs.
     */
    @Mod.EventHandler public void preInit(FMLPreInitializationEvent event){ArmorConfig.load(event.getSuggestedConfigurationFile());proxy.preInit();}
}
