/*
 * Lists the fixed armor items as enum constants, each giving an item id and a body part. The
 * constructor turns these into a single ObjArmorPiece, whose folder is the item id and whose piece
 * name is the body part's name in lower case, and exposes it through ObjArmorDefinition's itemId()
 * and pieces(). The id string, not the constant's name, is what the definition reports, and the
 * two do not always match.
 */
package com.belvevik.bertsarmor.item;

import java.util.List;
import java.util.Locale;

/**
 * The fixed items' definitions. Each has one piece in the folder named after its item id; the piece
 * is named after its body part in lower case: HEAD ("head") for helmet-slot items, BODY ("body") for
 * the others.
 */
public enum ObjArmorPreset implements ObjArmorDefinition {
    /**
     * Example: this constant yields the piece (BODY, "six_b2_body_armor", "body").
     */
    SIX_B2_BODY_ARMOR("six_b2_body_armor", ObjArmorBodyPart.BODY),
    SIX_B3TM_01_FLORA_BODY_ARMOR("six_b3tm_01_flora_body_armor", ObjArmorBodyPart.BODY),
    SIX_B23_BODY_ARMOR("six_b23_body_armor", ObjArmorBodyPart.BODY),
    SIX_B45_BODY_ARMOR("six_b45_body_armor", ObjArmorBodyPart.BODY),
    SIX_B3_BODY_ARMOR("six_b3_body_armor", ObjArmorBodyPart.BODY),
    SIX_B4_HEAVY_BODY_ARMOR("six_b4_heavy_body_armor", ObjArmorBodyPart.BODY),
    SIX_B5_15_BODY_ARMOR("six_b5_15_body_armor", ObjArmorBodyPart.BODY),
    KORA_1MK2_BODY_ARMOR("kora_1mk2_body_armor", ObjArmorBodyPart.BODY),
    BW_VEST("bw_vest", ObjArmorBodyPart.BODY),
    POLISH_WZ93_OCHRA_VEST("polish_wz93_ochra_vest", ObjArmorBodyPart.BODY),
    IOTV_FULL_BODY_ARMOR("iotv_full_body_armor", ObjArmorBodyPart.BODY),
    USMC2015_WOODLAND_SPC_VEST("usmc2015_woodland_spc_vest", ObjArmorBodyPart.BODY),
    US_ARMY_ACU_BODY_ARMOR("us_army_acu_body_armor", ObjArmorBodyPart.BODY),
    AFGHANKA_6B2_BODY_ARMOR("afghanka_6b2_body_armor", ObjArmorBodyPart.BODY),
    SIX_B27_COVER_HELMET("six_b27_cover_helmet", ObjArmorBodyPart.HEAD),
    SIX_B47_COVERED_HELMET("six_b47_covered_helmet", ObjArmorBodyPart.HEAD),
    ALTYN_HELMET("altyn_helmet", ObjArmorBodyPart.HEAD),
    /**
     * Caps and hats use HEAD like helmets, so their piece name is "head".
     */
    TANKER_HAT("tanker_hat", ObjArmorBodyPart.HEAD),
    M88_SSH68_HELMET("m88_ssh68_helmet", ObjArmorBodyPart.HEAD),
    MOUNTAIN_FLORA_6B27_HELMET("mountain_flora_6b27_helmet", ObjArmorBodyPart.HEAD),
    SOVIET_USHANKA("soviet_ushanka", ObjArmorBodyPart.HEAD),
    M88_PARTIZAN_PATROL_CAP("m88_partizan_patrol_cap", ObjArmorBodyPart.HEAD),
    BW_HELMET("bw_helmet", ObjArmorBodyPart.HEAD),
    POLISH_WZ93_PASGT_HELMET("polish_wz93_pasgt_helmet", ObjArmorBodyPart.HEAD),
    USMC2015_WOODLAND_ECH_HELMET("usmc2015_woodland_ech_helmet", ObjArmorBodyPart.HEAD),
    US_ARMY_ACU_HELMET("us_army_acu_helmet", ObjArmorBodyPart.HEAD),
    UN_HELMET("un_helmet", ObjArmorBodyPart.HEAD),
    /**
     * The constant's name leaves out "_uniform", but itemId() returns the full string
     * "obr_88_afghanka_uniform".
     */
    OBR_88_AFGHANKA("obr_88_afghanka_uniform", ObjArmorBodyPart.BODY),
    ASSAULT_SAPPER_UNIFORM("assault_sapper_uniform", ObjArmorBodyPart.BODY),
    GOPNIK_MILITIA_CLOTHES_UNIFORM("gopnik_militia_clothes_uniform", ObjArmorBodyPart.BODY),
    CONZCRIPT_UNIFORM("conzcript_uniform", ObjArmorBodyPart.BODY),
    M88_PARTIZAN_UNIFORM("m88_partizan_uniform", ObjArmorBodyPart.BODY),
    MOUNTAIN_FLORA_UNIFORM("mountain_flora_uniform", ObjArmorBodyPart.BODY),
    BW_FLECKTARN_UNIFORM("bw_flecktarn_uniform", ObjArmorBodyPart.BODY),
    POLISH_WZ93_UNIFORM("polish_wz93_uniform", ObjArmorBodyPart.BODY),
    USMC2015_WOODLAND_UNIFORM("usmc2015_woodland_uniform", ObjArmorBodyPart.BODY),
    US_ARMY_ACU_UNIFORM("us_army_acu_uniform", ObjArmorBodyPart.BODY),
    VDV_TTSKO_UNIFORM("vdv_ttsko_uniform", ObjArmorBodyPart.BODY),
    VDV_TTSKO_6B3_BODY_ARMOR("vdv_ttsko_6b3_body_armor", ObjArmorBodyPart.BODY),
    VDV_TTSKO_SSH68_HELMET("vdv_ttsko_ssh68_helmet", ObjArmorBodyPart.HEAD),
    VDV_TTSKO_HELMET("vdv_ttsko_helmet", ObjArmorBodyPart.HEAD),
    VSR93_UNIFORM("vsr93_uniform", ObjArmorBodyPart.BODY),
    SPETSODEZHDA_M88_UNIFORM("spetsodezhda_m88_uniform", ObjArmorBodyPart.BODY),
    M1969_FLAK_VEST("m1969_flak_vest", ObjArmorBodyPart.BODY),
    /**
     * Goggles are a HEAD item, so their single piece is named "head".
     */
    PASGT_GOGGLES_6_COLOR_DESERT("pasgt_goggles_6_color_desert", ObjArmorBodyPart.HEAD),
    PATTERN_1976_DCU_UNIFORM("pattern_1976_dcu_uniform", ObjArmorBodyPart.BODY),
    USMC2015_DESERT_SPC_VEST("usmc2015_desert_spc_vest", ObjArmorBodyPart.BODY),
    USMC2015_DESERT_ECH_HELMET("usmc2015_desert_ech_helmet", ObjArmorBodyPart.HEAD),
    USMC2015_DESERT_UNIFORM("usmc2015_desert_uniform", ObjArmorBodyPart.BODY),
    USMC2015_DESERT_HELMET("usmc2015_desert_helmet", ObjArmorBodyPart.HEAD),
    CS95_DESERT_UNIFORM("cs95_desert_uniform", ObjArmorBodyPart.BODY),
    /**
     * A full set is still one BODY piece, named "body", in the folder cs95_desert_full_set.
     */
    CS95_DESERT_FULL_SET("cs95_desert_full_set", ObjArmorBodyPart.BODY),
    CS95_ECBA_DPM_DESERT("cs95_ecba_dpm_desert", ObjArmorBodyPart.BODY),
    CS95_ECBA_DPM_WOODLAND("cs95_ecba_dpm_woodland", ObjArmorBodyPart.BODY),
    CS95_ECBA_MTP("cs95_ecba_mtp", ObjArmorBodyPart.BODY),
    CS95_MK6_DDPM_HELMET("cs95_mk6_ddpm_helmet", ObjArmorBodyPart.HEAD),
    CS95_MK6_DPM_WOODLAND_HELMET("cs95_mk6_dpm_woodland_helmet", ObjArmorBodyPart.HEAD),
    CS95_MK6_MTP_HELMET("cs95_mk6_mtp_helmet", ObjArmorBodyPart.HEAD),
    CS95_MTP_UNIFORM("cs95_mtp_uniform", ObjArmorBodyPart.BODY),
    CS95_WOODLAND_UNIFORM("cs95_woodland_uniform", ObjArmorBodyPart.BODY),
    /**
     * Like the desert full set, this is one BODY piece.
     */
    CS95_WOODLAND_FULL_SET("cs95_woodland_full_set", ObjArmorBodyPart.BODY),
    /**
     * The last constant; adding an item means a new line above this one, with the id matching its
     * folder name.
     */
    SSH36_HELMET("ssh36_helmet", ObjArmorBodyPart.HEAD);

    /**
     * Returned exactly as given; it is also used as the piece's folder.
     */
    private final String itemId;
    /**
     * Always holds one piece, built once per constant.
     */
    private final List<ObjArmorPiece> pieces;

    /**
     * Both values come from the constant's declaration and nothing here checks them.
     */
    ObjArmorPreset(String itemId, ObjArmorBodyPart part) {
        this.itemId = itemId;
        // Locale.ROOT keeps the lowercase form the same under any default locale. List.of makes
        // the list unmodifiable.
        this.pieces = List.of(new ObjArmorPiece(part, itemId, part.name().toLowerCase(Locale.ROOT)));
    }

    /**
     * This is the id string given in the declaration, not the constant's name.
     */
    @Override
    public String itemId() {
        return itemId;
    }

    /**
     * Callers get the unmodifiable one-element list, so they cannot add pieces to it.
     */
    @Override
    public List<ObjArmorPiece> pieces() {
        return pieces;
    }
}
