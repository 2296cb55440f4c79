// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, the first 9 the hotbar.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 implements class_1263 {
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    public int field_7545;
    /** Bumped by markDirty. */
    public int changeCount;

    public class_1661(class_1657 player) {}

    /**
     * 36 here; Minecraft also counts four armor and one offhand slot, giving 41.
     */
    @Override public int method_5439() { return field_7547.size(); }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < field_7547.size() ? field_7547.get(slot) : class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) { field_7547.set(slot, stack); }
    @Override public void method_5431() { changeCount++; }

    public class_1799 method_7391() { return method_5438(field_7545); }
}
