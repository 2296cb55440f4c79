// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes this stand-in uses.
package net.minecraft;

public final class class_5134 {
    /**
     * Direct entries outside any registry, unlike the game's registered attribute references.
     */
    public static final class_6880<class_1320> field_23716 = class_6880.method_40223(new class_1320("attribute.name.generic.max_health", 20.0));
    public static final class_6880<class_1320> field_23718 = class_6880.method_40223(new class_1320("attribute.name.generic.knockback_resistance", 0.0));
    public static final class_6880<class_1320> field_23719 = class_6880.method_40223(new class_1320("attribute.name.generic.movement_speed", 0.7));
    public static final class_6880<class_1320> field_23724 = class_6880.method_40223(new class_1320("attribute.name.generic.armor", 0.0));
    public static final class_6880<class_1320> field_23725 = class_6880.method_40223(new class_1320("attribute.name.generic.armor_toughness", 0.0));

    private class_5134() {}
}
