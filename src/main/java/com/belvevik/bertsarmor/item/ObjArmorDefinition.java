package com.belvevik.bertsarmor.item;

import java.util.List;

import net.minecraft.class_2960;

/**
 * Per-item preset; its itemId keys the baked stats lookups.
 */
public interface ObjArmorDefinition {
    String itemId();

    class_2960 texture();

    String armorTextureString();

    List<ObjArmorPiece> pieces();
}
