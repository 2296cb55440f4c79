/*
 * Mod entry point that sets up everything the mod adds when the game loads it. Items are
 * registered first. A dedicated creative tab is then created, and the same item list is appended
 * to an existing tab, both through addBertsArmorItems. After that the config is registered, the
 * standalone config is tied to each server's start and stop, and the armor-stats commands are
 * hooked into command registration. The ballistic armor event handlers are installed last.
 */
package com.belvevik.bertsarmor;

import com.belvevik.bertsarmor.ballistic.BallisticArmorEvents;
import com.belvevik.bertsarmor.command.ArmorStatsCommands;
import com.belvevik.bertsarmor.config.BertsArmorConfig;
import com.belvevik.bertsarmor.config.StandaloneArmorConfig;
import com.belvevik.bertsarmor.item.ModItems;
import com.mojang.logging.LogUtils;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;

public final class BertsArmor implements ModInitializer {
    /**
     * Namespace used for the tab id, for the tab's translation key "itemGroup.bertsarmor", and for
     * the ballistic event phase id in BallisticArmorEvents.
     */
    public static final String MODID = "bertsarmor";

    /**
     * Shared logger, also used by BallisticArmorEvents for its reflection warning and its debug
     * hit log.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public void onInitialize() {
        // Items must be initialized before anything below resolves a ModItems supplier with get(),
        // because the tab icon and entry lambdas depend on those registrations.
        ModItems.ITEMS.initialize();
        // Registers the tab as bertsarmor:berts_armor with a translated title. Its icon stack is
        // built lazily from the 6B2 body armor supplier, and its entries come from the shared
        // helper, so the tab and the existing tab below list the same items in the same order.
        class_2378.method_10230(class_7923.field_44687, class_2960.method_60655(MODID, "berts_armor"),
                FabricItemGroup.builder()
                        .method_47321(class_2561.method_43471("itemGroup." + MODID))
                        .method_47320(() -> ModItems.SIX_B2_BODY_ARMOR.get().method_7854())
                        .method_47317((parameters, output) -> addBertsArmorItems(output))
                        .method_47324());
        // The helper's method reference matches the entries callback directly, so the existing tab
        // gets the same items without needing a wrapper.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(BertsArmor::addBertsArmorItems);
        BertsArmorConfig.register();
        // Standalone config state is bound to each server when it starts and dropped when it
        // stops, so nothing from one server session leaks into the next in the same process.
        ServerLifecycleEvents.SERVER_STARTED.register(StandaloneArmorConfig::initializeForServer);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> StandaloneArmorConfig.clearServer());
        // Commands are registered each time the dispatcher callback fires, for every environment
        // value; only the dispatcher is passed on.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                ArmorStatsCommands.register(dispatcher)
        );
        // Installs the gun-hit handler and the repair-cancel hooks; see
        // BallisticArmorEvents.register.
        BallisticArmorEvents.register();
    }

    /**
     * Call order here is the display order in both tabs. The fixed list comes first, grouped by
     * blank lines, then every archive item, then the repair kit.
     */
    private static void addBertsArmorItems(class_1761.class_7704 output) {
        output.method_45421(ModItems.SIX_B2_BODY_ARMOR.get());
        output.method_45421(ModItems.SIX_B3TM_01_FLORA_BODY_ARMOR.get());
        output.method_45421(ModItems.SIX_B3_BODY_ARMOR.get());
        output.method_45421(ModItems.SIX_B4_HEAVY_BODY_ARMOR.get());
        output.method_45421(ModItems.SIX_B5_15_BODY_ARMOR.get());
        output.method_45421(ModItems.KORA_1MK2_BODY_ARMOR.get());
        output.method_45421(ModItems.BW_VEST.get());
        output.method_45421(ModItems.POLISH_WZ93_OCHRA_VEST.get());
        output.method_45421(ModItems.IOTV_FULL_BODY_ARMOR.get());
        output.method_45421(ModItems.USMC2015_WOODLAND_SPC_VEST.get());
        output.method_45421(ModItems.US_ARMY_ACU_BODY_ARMOR.get());

        output.method_45421(ModItems.SIX_B23_BODY_ARMOR.get());
        output.method_45421(ModItems.SIX_B45_BODY_ARMOR.get());
        output.method_45421(ModItems.AFGHANKA_6B2_BODY_ARMOR.get());

        output.method_45421(ModItems.OBR_88_AFGHANKA_UNIFORM.get());
        output.method_45421(ModItems.ASSAULT_SAPPER_UNIFORM.get());
        output.method_45421(ModItems.GOPNIK_MILITIA_CLOTHES_UNIFORM.get());
        output.method_45421(ModItems.CONZCRIPT_UNIFORM.get());
        output.method_45421(ModItems.M88_PARTIZAN_UNIFORM.get());
        output.method_45421(ModItems.MOUNTAIN_FLORA_UNIFORM.get());
        output.method_45421(ModItems.BW_FLECKTARN_UNIFORM.get());
        output.method_45421(ModItems.POLISH_WZ93_UNIFORM.get());
        output.method_45421(ModItems.USMC2015_WOODLAND_UNIFORM.get());
        output.method_45421(ModItems.US_ARMY_ACU_UNIFORM.get());

        output.method_45421(ModItems.SSH36_HELMET.get());
        output.method_45421(ModItems.M88_SSH68_HELMET.get());
        output.method_45421(ModItems.SIX_B27_COVER_HELMET.get());
        output.method_45421(ModItems.MOUNTAIN_FLORA_6B27_HELMET.get());
        output.method_45421(ModItems.SIX_B47_COVERED_HELMET.get());
        output.method_45421(ModItems.ALTYN_HELMET.get());
        output.method_45421(ModItems.TANKER_HAT.get());
        output.method_45421(ModItems.SOVIET_USHANKA.get());
        output.method_45421(ModItems.M88_PARTIZAN_PATROL_CAP.get());
        output.method_45421(ModItems.BW_HELMET.get());
        output.method_45421(ModItems.POLISH_WZ93_PASGT_HELMET.get());
        output.method_45421(ModItems.USMC2015_WOODLAND_ECH_HELMET.get());
        output.method_45421(ModItems.US_ARMY_ACU_HELMET.get());

        output.method_45421(ModItems.UN_HELMET.get());

        output.method_45421(ModItems.VDV_TTSKO_UNIFORM.get());
        output.method_45421(ModItems.VDV_TTSKO_6B3_BODY_ARMOR.get());
        output.method_45421(ModItems.VDV_TTSKO_SSH68_HELMET.get());
        output.method_45421(ModItems.VDV_TTSKO_HELMET.get());
        output.method_45421(ModItems.VSR93_UNIFORM.get());
        output.method_45421(ModItems.SPETSODEZHDA_M88_UNIFORM.get());

        output.method_45421(ModItems.M1969_FLAK_VEST.get());
        output.method_45421(ModItems.PASGT_GOGGLES_6_COLOR_DESERT.get());
        output.method_45421(ModItems.PATTERN_1976_DCU_UNIFORM.get());
        output.method_45421(ModItems.USMC2015_DESERT_SPC_VEST.get());
        output.method_45421(ModItems.USMC2015_DESERT_ECH_HELMET.get());
        output.method_45421(ModItems.USMC2015_DESERT_UNIFORM.get());
        output.method_45421(ModItems.USMC2015_DESERT_HELMET.get());
        output.method_45421(ModItems.CS95_DESERT_UNIFORM.get());
        output.method_45421(ModItems.CS95_DESERT_FULL_SET.get());
        output.method_45421(ModItems.CS95_ECBA_DPM_DESERT.get());
        output.method_45421(ModItems.CS95_ECBA_DPM_WOODLAND.get());
        output.method_45421(ModItems.CS95_ECBA_MTP.get());
        output.method_45421(ModItems.CS95_MK6_DDPM_HELMET.get());
        output.method_45421(ModItems.CS95_MK6_DPM_WOODLAND_HELMET.get());
        output.method_45421(ModItems.CS95_MK6_MTP_HELMET.get());
        output.method_45421(ModItems.CS95_MTP_UNIFORM.get());
        output.method_45421(ModItems.CS95_WOODLAND_UNIFORM.get());
        output.method_45421(ModItems.CS95_WOODLAND_FULL_SET.get());

        // Archive items appear in whatever order the map's values() yields, after all the
        // explicitly listed items.
        ModItems.ARCHIVE_ARMOR_ITEMS.values().forEach(item -> output.method_45421(item.get()));

        // The repair kit is added after the archive entries, so it is always the final entry in
        // both tabs.
        output.method_45421(ModItems.FIELD_ARMOR_REPAIR_KIT.get());
    }
}
