// Stand-in for Minecraft's ParticleTypes (class_2398): the particles this mod sends.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11205 = new class_2400(class_2960.method_60655("minecraft", "crit"));
    public static final class_2400 field_11251 = new class_2400(class_2960.method_60655("minecraft", "smoke"));

    private class_2398() {}
}
