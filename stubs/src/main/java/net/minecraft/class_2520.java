// Stand-in for Minecraft's NbtElement (class_2520): a typed NBT value. Type ids follow Minecraft's
// (1 byte, 3 int, 6 double, 8 string, 10 compound; 99 matches any number).
package net.minecraft;

public interface class_2520 {
    /** NUMBER_TYPE: matches any numeric tag in NbtCompound.contains(key, type). */
    int field_33264 = 99;

    byte method_10711();

    class_2520 method_10707();
}
