// Stand-in for Minecraft's Registries (class_7923): the built-in registries this stand-in needs.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_2370<>();
    public static final class_2378<class_1761> field_44687 = new class_2370<>();
    public static final class_2378<class_1741> field_48976 = new class_2370<>();

    static {
        // The vanilla combat tab, with no vanilla entries in the stand-in.
        class_2378.method_10230(field_44687, class_7706.field_40202.method_29177(), new class_1761(
                class_2561.method_43471("itemGroup.combat"), () -> class_1799.field_8037, (context, entries) -> {}));
    }

    private class_7923() {}
}
