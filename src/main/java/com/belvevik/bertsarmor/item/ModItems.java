/*
 * Registers each armor-type item of the mod through one shared ItemRegistrar. Each item is a
 * static Supplier field whose lambda builds an ObjArmorItem from the FIELD_ARMOR material, a
 * class_1738.class_8051 slot constant, fresh class_1792.class_1793 settings, a preset and a
 * trailing integer. Java runs these static initializers in textual order, so ITEMS exists before
 * any register call, and the hand-written items are registered before the catalog-driven ones at
 * the end. The repair kit uses its own constructor. The archive section walks
 * ArchiveArmorCatalog.entries(), registers one item per entry and gathers the suppliers into a
 * read-only map keyed by item id.
 */
package com.belvevik.bertsarmor.item;

import com.belvevik.bertsarmor.fabric.ItemRegistrar;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1738;
import net.minecraft.class_1792;

/**
 * Holds only static state. Its fields are filled when the class is first initialized, so nothing
 * is registered until some code touches ModItems or one of its fields.
 */
public class ModItems {
    /**
     * Must stay the first static field because every later initializer calls ITEMS.register.
     * Declared lower, those uses would be an illegal forward reference, or, if written as
     * ModItems.ITEMS, would read null and throw NullPointerException during class initialization.
     */
    public static final ItemRegistrar ITEMS = new ItemRegistrar();

    // ── Soviet Body Armor ────────────────────────────────────────────────
    public static final Supplier<class_1792> SIX_B2_BODY_ARMOR = ITEMS.register("six_b2_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.SIX_B2_BODY_ARMOR, 1));

    /**
     * The trailing integer fills the constructor slot that the archive loop fills from
     * entry.armorClass(). In the hand-written fields it runs from 0 to 4; this item takes 2, while
     * SIX_B2_BODY_ARMOR above takes 1.
     */
    public static final Supplier<class_1792> SIX_B3TM_01_FLORA_BODY_ARMOR = ITEMS.register("six_b3tm_01_flora_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.SIX_B3TM_01_FLORA_BODY_ARMOR, 2));

    /**
     * Every body-armor field passes class_1738.class_8051.field_41935 as the slot argument.
     * Turning a copied block into a helmet or uniform means changing that constant as well as the
     * id and preset.
     */
    public static final Supplier<class_1792> SIX_B23_BODY_ARMOR = ITEMS.register("six_b23_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.SIX_B23_BODY_ARMOR, 3));

    /**
     * One of three hand-written items at 4, the highest trailing value in this file; the other two
     * are BW_VEST and IOTV_FULL_BODY_ARMOR.
     */
    public static final Supplier<class_1792> SIX_B45_BODY_ARMOR = ITEMS.register("six_b45_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.SIX_B45_BODY_ARMOR, 4));

    /**
     * The registry id string and the preset constant are independent arguments. Nothing here
     * checks that they match, so renaming one leaves the other as it was.
     */
    public static final Supplier<class_1792> SIX_B3_BODY_ARMOR = ITEMS.register("six_b3_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.SIX_B3_BODY_ARMOR, 2));

    public static final Supplier<class_1792> SIX_B4_HEAVY_BODY_ARMOR = ITEMS.register("six_b4_heavy_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.SIX_B4_HEAVY_BODY_ARMOR, 3));

    public static final Supplier<class_1792> SIX_B5_15_BODY_ARMOR = ITEMS.register("six_b5_15_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.SIX_B5_15_BODY_ARMOR, 3));

    /**
     * Sits in the Soviet body-armor block with value 2. The section banners are only comments and
     * group nothing in any data structure; the registration order is simply the order of the
     * fields.
     */
    public static final Supplier<class_1792> KORA_1MK2_BODY_ARMOR = ITEMS.register("kora_1mk2_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.KORA_1MK2_BODY_ARMOR, 2));

    // Western body armor
    public static final Supplier<class_1792> BW_VEST = ITEMS.register("bw_vest",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.BW_VEST, 4));

    public static final Supplier<class_1792> POLISH_WZ93_OCHRA_VEST = ITEMS.register("polish_wz93_ochra_vest",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.POLISH_WZ93_OCHRA_VEST, 3));

    public static final Supplier<class_1792> IOTV_FULL_BODY_ARMOR = ITEMS.register("iotv_full_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.IOTV_FULL_BODY_ARMOR, 4));
    /**
     * Vest and helmet of one camouflage set are separate fields with separate presets and separate
     * values. This woodland vest takes 3, while USMC2015_WOODLAND_ECH_HELMET further down takes 2.
     */
    public static final Supplier<class_1792> USMC2015_WOODLAND_SPC_VEST = ITEMS.register("usmc2015_woodland_spc_vest",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.USMC2015_WOODLAND_SPC_VEST, 3));
    public static final Supplier<class_1792> US_ARMY_ACU_BODY_ARMOR = ITEMS.register("us_army_acu_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.US_ARMY_ACU_BODY_ARMOR, 3));

    /**
     * Has its own preset, AFGHANKA_6B2_BODY_ARMOR, registered in the body slot. It is distinct
     * from the OBR_88_AFGHANKA preset used by the uniform field below, so the two items change
     * independently.
     */
    public static final Supplier<class_1792> AFGHANKA_6B2_BODY_ARMOR = ITEMS.register("afghanka_6b2_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.AFGHANKA_6B2_BODY_ARMOR, 1));

    // ── Soviet Helmets ───────────────────────────────────────────────────
    public static final Supplier<class_1792> SIX_B27_COVER_HELMET = ITEMS.register("six_b27_cover_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.SIX_B27_COVER_HELMET, 2));

    /**
     * Every helmet and head item passes class_1738.class_8051.field_41934 as the slot argument.
     */
    public static final Supplier<class_1792> SIX_B47_COVERED_HELMET = ITEMS.register("six_b47_covered_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.SIX_B47_COVERED_HELMET, 3));

    public static final Supplier<class_1792> ALTYN_HELMET = ITEMS.register("altyn_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.ALTYN_HELMET, 3));

    /**
     * Takes 0 in the head slot, the same value each uniform uses. The integer is set per item and
     * does not follow from the slot constant.
     */
    public static final Supplier<class_1792> TANKER_HAT = ITEMS.register("tanker_hat",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.TANKER_HAT, 0));

    /**
     * This helmet and VDV_TTSKO_SSH68_HELMET both take 1 but point at separate presets and
     * register under separate ids.
     */
    public static final Supplier<class_1792> M88_SSH68_HELMET = ITEMS.register("m88_ssh68_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.M88_SSH68_HELMET, 1));

    public static final Supplier<class_1792> MOUNTAIN_FLORA_6B27_HELMET = ITEMS.register("mountain_flora_6b27_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.MOUNTAIN_FLORA_6B27_HELMET, 2));

    public static final Supplier<class_1792> SOVIET_USHANKA = ITEMS.register("soviet_ushanka",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.SOVIET_USHANKA, 0));

    /**
     * One of exactly three head items at 0, with TANKER_HAT and SOVIET_USHANKA. Every other head
     * item takes 1 or 2.
     */
    public static final Supplier<class_1792> M88_PARTIZAN_PATROL_CAP = ITEMS.register("m88_partizan_patrol_cap",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.M88_PARTIZAN_PATROL_CAP, 0));

    // Western helmets
    public static final Supplier<class_1792> BW_HELMET = ITEMS.register("bw_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.BW_HELMET, 2));

    public static final Supplier<class_1792> POLISH_WZ93_PASGT_HELMET = ITEMS.register("polish_wz93_pasgt_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.POLISH_WZ93_PASGT_HELMET, 2));

    public static final Supplier<class_1792> USMC2015_WOODLAND_ECH_HELMET = ITEMS.register("usmc2015_woodland_ech_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.USMC2015_WOODLAND_ECH_HELMET, 2));
    public static final Supplier<class_1792> US_ARMY_ACU_HELMET = ITEMS.register("us_army_acu_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.US_ARMY_ACU_HELMET, 2));

    public static final Supplier<class_1792> UN_HELMET = ITEMS.register("un_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.UN_HELMET, 1));

    // ── Soviet Uniforms ──────────────────────────────────────────────────
    public static final Supplier<class_1792> OBR_88_AFGHANKA_UNIFORM = ITEMS.register("obr_88_afghanka_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.OBR_88_AFGHANKA, 0));

    /**
     * Every uniform field in this file, here and in the later sections, passes
     * class_1738.class_8051.field_41936 together with the value 0. Each field_41936 item takes 0,
     * so a new uniform copied from any of them keeps that pairing.
     */
    public static final Supplier<class_1792> ASSAULT_SAPPER_UNIFORM = ITEMS.register("assault_sapper_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.ASSAULT_SAPPER_UNIFORM, 0));

    public static final Supplier<class_1792> GOPNIK_MILITIA_CLOTHES_UNIFORM = ITEMS.register("gopnik_militia_clothes_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.GOPNIK_MILITIA_CLOTHES_UNIFORM, 0));

    /**
     * The field name and id keep the spelling conzcript as it stands. The id string is the name
     * the registrar receives, so editing it changes the registered name, not just the Java field.
     */
    public static final Supplier<class_1792> CONZCRIPT_UNIFORM = ITEMS.register("conzcript_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.CONZCRIPT_UNIFORM, 0));

    public static final Supplier<class_1792> M88_PARTIZAN_UNIFORM = ITEMS.register("m88_partizan_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.M88_PARTIZAN_UNIFORM, 0));

    public static final Supplier<class_1792> MOUNTAIN_FLORA_UNIFORM = ITEMS.register("mountain_flora_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.MOUNTAIN_FLORA_UNIFORM, 0));

    // ── Western Uniforms ─────────────────────────────────────────────────
    public static final Supplier<class_1792> BW_FLECKTARN_UNIFORM = ITEMS.register("bw_flecktarn_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.BW_FLECKTARN_UNIFORM, 0));

    public static final Supplier<class_1792> POLISH_WZ93_UNIFORM = ITEMS.register("polish_wz93_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.POLISH_WZ93_UNIFORM, 0));

    public static final Supplier<class_1792> USMC2015_WOODLAND_UNIFORM = ITEMS.register("usmc2015_woodland_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.USMC2015_WOODLAND_UNIFORM, 0));
    public static final Supplier<class_1792> US_ARMY_ACU_UNIFORM = ITEMS.register("us_army_acu_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.US_ARMY_ACU_UNIFORM, 0));


    // ── Soviet VDV Uniform ───────────────────────────────────────────────
    public static final Supplier<class_1792> VDV_TTSKO_UNIFORM = ITEMS.register("vdv_ttsko_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.VDV_TTSKO_UNIFORM, 0));

    // ── Soviet VDV Armor ─────────────────────────────────────────────────
    public static final Supplier<class_1792> VDV_TTSKO_6B3_BODY_ARMOR = ITEMS.register("vdv_ttsko_6b3_body_armor",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.VDV_TTSKO_6B3_BODY_ARMOR, 2));

    // ── Soviet VDV Helmets ───────────────────────────────────────────────
    public static final Supplier<class_1792> VDV_TTSKO_SSH68_HELMET = ITEMS.register("vdv_ttsko_ssh68_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.VDV_TTSKO_SSH68_HELMET, 1));

    /**
     * Second VDV head item at 1. It differs from the one above only in its id and its preset, so
     * each still needs its own field.
     */
    public static final Supplier<class_1792> VDV_TTSKO_HELMET = ITEMS.register("vdv_ttsko_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.VDV_TTSKO_HELMET, 1));

    // ── Further Uniforms ─────────────────────────────────────────────────
    public static final Supplier<class_1792> VSR93_UNIFORM = ITEMS.register("vsr93_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.VSR93_UNIFORM, 0));

    public static final Supplier<class_1792> SPETSODEZHDA_M88_UNIFORM = ITEMS.register("spetsodezhda_m88_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.SPETSODEZHDA_M88_UNIFORM, 0));

    // ── Flak Vest ────────────────────────────────────────────────────────
    public static final Supplier<class_1792> M1969_FLAK_VEST = ITEMS.register("m1969_flak_vest",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.M1969_FLAK_VEST, 1));

    // ── Special Equipment ────────────────────────────────────────────────
    public static final Supplier<class_1792> PASGT_GOGGLES_6_COLOR_DESERT = ITEMS.register("pasgt_goggles_6_color_desert",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.PASGT_GOGGLES_6_COLOR_DESERT, 2));

    // ── Desert and CS95 Sets ─────────────────────────────────────────────
    public static final Supplier<class_1792> PATTERN_1976_DCU_UNIFORM = ITEMS.register("pattern_1976_dcu_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.PATTERN_1976_DCU_UNIFORM, 0));
    /**
     * Mirrors USMC2015_WOODLAND_SPC_VEST with the same slot constant and the value 3; only the id
     * and preset differ.
     */
    public static final Supplier<class_1792> USMC2015_DESERT_SPC_VEST = ITEMS.register("usmc2015_desert_spc_vest",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.USMC2015_DESERT_SPC_VEST, 3));
    public static final Supplier<class_1792> USMC2015_DESERT_ECH_HELMET = ITEMS.register("usmc2015_desert_ech_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.USMC2015_DESERT_ECH_HELMET, 2));
    public static final Supplier<class_1792> USMC2015_DESERT_UNIFORM = ITEMS.register("usmc2015_desert_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.USMC2015_DESERT_UNIFORM, 0));
    /**
     * USMC2015_DESERT_HELMET and USMC2015_DESERT_ECH_HELMET are two separate head items with
     * separate ids and presets, both at 2.
     */
    public static final Supplier<class_1792> USMC2015_DESERT_HELMET = ITEMS.register("usmc2015_desert_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.USMC2015_DESERT_HELMET, 2));

    public static final Supplier<class_1792> CS95_DESERT_UNIFORM = ITEMS.register("cs95_desert_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.CS95_DESERT_UNIFORM, 0));
    /**
     * Registered as a single item under the uniform slot constant field_41936 with value 0, the
     * same as CS95_WOODLAND_FULL_SET below, even though its name says full set.
     */
    public static final Supplier<class_1792> CS95_DESERT_FULL_SET = ITEMS.register("cs95_desert_full_set",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.CS95_DESERT_FULL_SET, 0));

    /**
     * The three ECBA fields share the body slot and the value 2. They differ only in the id string
     * and the preset constant.
     */
    public static final Supplier<class_1792> CS95_ECBA_DPM_DESERT = ITEMS.register("cs95_ecba_dpm_desert",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.CS95_ECBA_DPM_DESERT, 2));
    public static final Supplier<class_1792> CS95_ECBA_DPM_WOODLAND = ITEMS.register("cs95_ecba_dpm_woodland",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.CS95_ECBA_DPM_WOODLAND, 2));
    public static final Supplier<class_1792> CS95_ECBA_MTP = ITEMS.register("cs95_ecba_mtp",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41935,
            new class_1792.class_1793(), ObjArmorPreset.CS95_ECBA_MTP, 2));

    /**
     * The three Mk6 helmets take 2 like the three ECBA vests above, while the matching CS95
     * uniforms take 0.
     */
    public static final Supplier<class_1792> CS95_MK6_DDPM_HELMET = ITEMS.register("cs95_mk6_ddpm_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.CS95_MK6_DDPM_HELMET, 2));
    public static final Supplier<class_1792> CS95_MK6_DPM_WOODLAND_HELMET = ITEMS.register("cs95_mk6_dpm_woodland_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.CS95_MK6_DPM_WOODLAND_HELMET, 2));
    public static final Supplier<class_1792> CS95_MK6_MTP_HELMET = ITEMS.register("cs95_mk6_mtp_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.CS95_MK6_MTP_HELMET, 2));

    public static final Supplier<class_1792> CS95_MTP_UNIFORM = ITEMS.register("cs95_mtp_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.CS95_MTP_UNIFORM, 0));
    public static final Supplier<class_1792> CS95_WOODLAND_UNIFORM = ITEMS.register("cs95_woodland_uniform",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.CS95_WOODLAND_UNIFORM, 0));
    public static final Supplier<class_1792> CS95_WOODLAND_FULL_SET = ITEMS.register("cs95_woodland_full_set",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41936,
            new class_1792.class_1793(), ObjArmorPreset.CS95_WOODLAND_FULL_SET, 0));

    /**
     * Last hand-written armor field. A field added after the repair kit but above
     * ARCHIVE_ARMOR_ITEMS would still register before any catalog item, because static
     * initializers run in order.
     */
    public static final Supplier<class_1792> SSH36_HELMET = ITEMS.register("ssh36_helmet",
        () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, class_1738.class_8051.field_41934,
            new class_1792.class_1793(), ObjArmorPreset.SSH36_HELMET, 1));

    // ── Utility Items ────────────────────────────────────────────────────
    public static final Supplier<class_1792> FIELD_ARMOR_REPAIR_KIT = ITEMS.register("field_armor_repair_kit",
        () -> new FieldArmorRepairKitItem(new class_1792.class_1793().method_7889(4)));

    // ── Archive Armor ────────────────────────────────────────────────────
    public static final Map<String, Supplier<class_1792>> ARCHIVE_ARMOR_ITEMS = registerArchiveArmorItems();

    /**
     * Runs once, from the ARCHIVE_ARMOR_ITEMS initializer, so each catalog item is registered
     * after every field above. Returns the suppliers in catalog order, keyed by each definition's
     * itemId, and throws if two entries share an id.
     */
    private static Map<String, Supplier<class_1792>> registerArchiveArmorItems() {
        // LinkedHashMap keeps insertion order, so iterating the result follows the order of
        // ArchiveArmorCatalog.entries(). An empty catalog registers nothing and yields an empty
        // read-only map.
        Map<String, Supplier<class_1792>> result = new LinkedHashMap<>();
        // The enhanced for loop gives each iteration a fresh, effectively final entry. Each lambda
        // below therefore captures its own entry, not the last one seen.
        for (ArchiveArmorCatalog.Entry entry : ArchiveArmorCatalog.entries()) {
            // One string serves as both the registration name and the map key, so lookups in
            // ARCHIVE_ARMOR_ITEMS use exactly the ids handed to ITEMS.
            String id = entry.definition().itemId();
            // Unlike the fields above, the slot, the preset and the trailing value all come from
            // the entry. definition() goes in the position where those fields pass an
            // ObjArmorPreset constant, and armorClass() fills the integer.
            Supplier<class_1792> registered = ITEMS.register(id,
                () -> new ObjArmorItem(ModArmorMaterials.FIELD_ARMOR, entry.itemType(),
                    new class_1792.class_1793(), entry.definition(), entry.armorClass()));
            // put returns the earlier value for a key, so non-null means this id already appeared
            // in the catalog. By then register has already been called for the second entry. The
            // check covers only ids from this loop, not ids of the fields above.
            if (result.put(id, registered) != null) {
                // Thrown from a static initializer, this reaches the caller as
                // ExceptionInInitializerError, and later uses of ModItems in the same class loader
                // fail with NoClassDefFoundError.
                throw new IllegalStateException("Duplicate archive armor registration " + id);
            }
        }
        // The wrapper rejects put and remove. result is not kept anywhere else, so the returned
        // map cannot change after initialization.
        return Collections.unmodifiableMap(result);
    }
}
