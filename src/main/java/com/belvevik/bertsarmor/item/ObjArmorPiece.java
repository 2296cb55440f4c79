/*
 * Names one model part of an armor set, and objLocation maps its folder and name to
 * bertsarmor:models/armor/<folder>/<piece>.obj.
 */
package com.belvevik.bertsarmor.item;

import net.minecraft.class_2960;

public record ObjArmorPiece(
        ObjArmorBodyPart bodyPart,
        String armorFolder,
        String pieceName
) {
    public class_2960 objLocation() {
        return class_2960.method_60655(
                "bertsarmor",
                "models/armor/" + armorFolder + "/" + pieceName + ".obj"
        );
    }
}
