package com.belvevik.bertsarmor.item;

import java.util.List;

import net.minecraft.class_2960;

public record ArchiveArmorDefinition(
        String itemId,
        List<ObjArmorPiece> pieces) implements ObjArmorDefinition {
    /**
     * Stores an unmodifiable copy, so later changes to the caller's list do not reach the
     * definition.
     */
    public ArchiveArmorDefinition {
        pieces = List.copyOf(pieces);
    }

    @Override
    public class_2960 texture() {
        return class_2960.method_60655(
                "bertsarmor", "textures/armor/" + itemId + ".png");
    }

    /**
     * Must name the same file as texture(); id "vest" gives "bertsarmor:textures/armor/vest.png".
     */
    @Override
    public String armorTextureString() {
        return "bertsarmor:textures/armor/" + itemId + ".png";
    }
}
