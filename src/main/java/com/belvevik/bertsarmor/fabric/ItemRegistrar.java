/*
 * Each register call stores a named factory and returns the entry itself as the Supplier. The
 * first read of that supplier, or initialize, runs the factory and writes the result into the item
 * registry under the bertsarmor namespace.
 */
package com.belvevik.bertsarmor.fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Collects item factories and registers each one on first access or on {@link #initialize()}. */
public final class ItemRegistrar {
    private final List<Entry> entries = new ArrayList<>();

    public Supplier<class_1792> register(String name, Supplier<class_1792> factory) {
        Entry entry = new Entry(name, factory);
        entries.add(entry);
        return entry;
    }

    public void initialize() {
        // Calls get on every entry in registration order, so any entry not yet read is registered
        // now. Entries read earlier are left as they are.
        entries.forEach(Entry::get);
    }

    private static final class Entry implements Supplier<class_1792> {
        private final String name;
        private final Supplier<class_1792> factory;
        private class_1792 item;

        private Entry(String name, Supplier<class_1792> factory) {
            this.name = name;
            this.factory = factory;
        }

        @Override public class_1792 get() {
            // item is the once-only flag, so the factory runs and the registry write happens at
            // most once per entry. Later calls return that same instance.
            if (item == null) {
                item = class_2378.method_10230(
                        class_7923.field_41178,
                        class_2960.method_60655("bertsarmor", name),
                        factory.get());
            }
            return item;
        }
    }
}
