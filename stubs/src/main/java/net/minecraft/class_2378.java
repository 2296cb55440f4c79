// Stand-in for Minecraft's Registry (class_2378): ids to values, kept in registration order.
package net.minecraft;

import java.util.stream.Stream;

public interface class_2378<T> extends Iterable<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_2370<V>) registry).add(id, value);
        return value;
    }

    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        return ((class_2370<T>) registry).add(id, value);
    }

    Stream<T> method_10220();

    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    T method_29107(class_5321<T> key);

    boolean method_10250(class_2960 id);
}
