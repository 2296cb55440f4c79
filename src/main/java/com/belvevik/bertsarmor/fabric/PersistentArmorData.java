package com.belvevik.bertsarmor.fabric;

import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_2487;

/** Extra per-entity armor data and death-drop capture, mixed into entities. */
public interface PersistentArmorData {
    /**
     * Per-entity data, saved under "BertsArmorData".
     */
    class_2487 bertsarmor$data();

    /**
     * Drops are captured only between a begin call and the matching end call.
     */
    void bertsarmor$beginDrops();

    void bertsarmor$captureDrop(class_1542 drop);

    List<class_1542> bertsarmor$endDrops();
}
