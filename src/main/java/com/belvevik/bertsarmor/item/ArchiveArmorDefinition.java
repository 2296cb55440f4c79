/*
 * An item id plus its render pieces, kept as an unmodifiable copy of the given list.
 */
package com.belvevik.bertsarmor.item;

import java.util.List;

public record ArchiveArmorDefinition(
        String itemId,
        List<ObjArmorPiece> pieces) implements ObjArmorDefinition {
    public ArchiveArmorDefinition {
        pieces = List.copyOf(pieces);
    }
}
