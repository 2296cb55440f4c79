// Stand-in for Minecraft's ArmorItem (class_1738): material, type, and the armor attribute modifiers.
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_8051 type;
    private final class_9285 attributeModifiers;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
        class_9274 slot = class_9274.method_59524(type.method_48399());
        class_2960 id = class_2960.method_60655("minecraft", "armor." + type.method_48400());
        // The knockback-resistance modifier is always added here; Minecraft adds it only when the
        // material's value is above zero.
        this.attributeModifiers = class_9285.field_49326
                .method_57484(class_5134.field_23724, new class_1322(id, method_7687(), class_1322.class_1323.field_6328), slot)
                .method_57484(class_5134.field_23725, new class_1322(id, material.comp_349().comp_2304(), class_1322.class_1323.field_6328), slot)
                .method_57484(class_5134.field_23718, new class_1322(id, material.comp_349().comp_2305(), class_1322.class_1323.field_6328), slot);
    }

    public class_8051 method_48398() { return type; }

    public class_6880<class_1741> method_7686() { return material; }

    /** getProtection: the material's defense for this type. */
    public int method_7687() { return material.comp_349().comp_2299().getOrDefault(type, 0); }

    @Override public class_9285 method_7844() { return attributeModifiers; }

    /** ArmorItem.Type. Constants keep Minecraft's own names at run time; the fields are the intermediary aliases. */
    public enum class_8051 {
        HELMET(class_1304.field_6169, "helmet", 11),
        CHESTPLATE(class_1304.field_6174, "chestplate", 16),
        LEGGINGS(class_1304.field_6172, "leggings", 15),
        BOOTS(class_1304.field_6166, "boots", 13),
        BODY(class_1304.field_48824, "body", 16);

        public static final class_8051 field_41934 = HELMET;
        public static final class_8051 field_41935 = CHESTPLATE;
        public static final class_8051 field_41936 = LEGGINGS;
        public static final class_8051 field_41937 = BOOTS;
        public static final class_8051 field_48838 = BODY;

        private final class_1304 slot;
        private final String name;
        private final int baseDurability;

        class_8051(class_1304 slot, String name, int baseDurability) {
            this.slot = slot;
            this.name = name;
            this.baseDurability = baseDurability;
        }

        public class_1304 method_48399() { return slot; }

        public String method_48400() { return name; }

        public int method_56690(int multiplier) { return baseDurability * multiplier; }
    }
}
