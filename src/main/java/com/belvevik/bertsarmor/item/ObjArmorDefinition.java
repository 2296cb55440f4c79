/*
 * Describes an armor preset by item id and piece list; both texture helpers build the same
 * bertsarmor textures/armor/<id>.png path from itemId().
 */
package com.belvevik.bertsarmor.item;

import java.util.List;

import net.minecraft.class_2960;

public interface ObjArmorDefinition {
    String itemId();

    default class_2960 texture() {
        return class_2960.method_60655(
                "bertsarmor", "textures/armor/" + itemId() + ".png");
    }

    default String armorTextureString() {
        return "bertsarmor:textures/armor/" + itemId() + ".png";
    }

    List<ObjArmorPiece> pieces();
}
