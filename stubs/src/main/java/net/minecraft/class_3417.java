// Stand-in for Minecraft's SoundEvents (class_3417): the sounds this mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15075 = new class_3414(class_2960.method_60655("minecraft", "entity.item.break"));
    public static final class_3414 field_15150 = new class_3414(class_2960.method_60655("minecraft", "item.shield.block"));
    /**
     * A direct entry here; the game's is a registry reference.
     */
    public static final class_6880<class_3414> field_14862 = class_6880.method_40223(
            new class_3414(class_2960.method_60655("minecraft", "item.armor.equip_iron")));

    private class_3417() {}
}
