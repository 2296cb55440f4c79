// Stand-in for Minecraft's SimpleRegistry (class_2370): an ordered id/value map; ids may not repeat.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_2370<T> implements class_7922<T> {
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    synchronized class_6880.class_6883<T> add(class_2960 id, T value) {
        // Only ids are checked; the game's registry also throws for a repeated value and once
        // frozen, which this stub never is.
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(id, value);
        byId.put(id, entry);
        ids.put(value, id);
        return entry;
    }

    @Override public Stream<T> method_10220() { return byId.values().stream().map(class_6880.class_6883::comp_349); }
    @Override public class_2960 method_10221(T value) { return ids.get(value); }
    @Override public T method_10223(class_2960 id) { class_6880.class_6883<T> e = byId.get(id); return e == null ? null : e.comp_349(); }
    @Override public T method_29107(class_5321<T> key) { return method_10223(key.value()); }
    @Override public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    @Override public Iterator<T> iterator() { return method_10220().iterator(); }
}
