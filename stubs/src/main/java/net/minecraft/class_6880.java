// Stand-in for Minecraft's RegistryEntry (class_6880): a reference to a registered or a direct value.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> method_40223(T value) { return new class_6880.class_6881<>(value); }

    /** Direct entry, not in any registry. */
    record class_6881<T>(T comp_349) implements class_6880<T> {}

    /** Reference entry of a registered value, with its id. */
    record class_6883<T>(class_2960 id, T comp_349) implements class_6880<T> {}
}
