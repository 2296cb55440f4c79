// Stand-in for Minecraft's ItemGroup (class_1761): a creative tab whose entries are collected on update.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entryCollector;
    private List<class_1799> displayStacks = List.of();

    public class_1761(class_2561 displayName, Supplier<class_1799> icon, class_7914 entryCollector) {
        this.displayName = displayName;
        this.icon = icon;
        this.entryCollector = entryCollector;
    }

    /**
     * The supplier runs on every call; Minecraft builds the icon once and caches it.
     */
    public class_1799 method_7747() { return icon.get(); }

    /** updateEntries: the tab's own entries, then the Fabric modify-entries listeners for its key. */
    public void method_47306(class_8128 context) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries(context, new ArrayList<>());
        entryCollector.accept(context, entries);
        class_2960 id = class_7923.field_44687.method_10221(this);
        if (id != null) {
            ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_5321.method_29180(
                    class_2960.method_60655("minecraft", "item_group")), id)).invoker().modifyEntries(entries);
        }
        // Only the display list is filled; Minecraft also collects the search-tab stacks.
        displayStacks = List.copyOf(entries.stacks());
    }

    public Collection<class_1799> method_45414() { return displayStacks; }

    public interface class_7704 {
        void method_45420(class_1799 stack);

        default void method_45421(class_1935 item) { method_45420(new class_1799(item)); }
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 context, class_7704 entries);
    }

    public record class_8128(boolean comp_1252) {}

    public static final class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 entries = (context, output) -> {};

        public class_7913 method_47321(class_2561 name) { displayName = name; return this; }
        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }
        public class_7913 method_47317(class_7914 entries) { this.entries = entries; return this; }
        public class_1761 method_47324() { return new class_1761(displayName, icon, entries); }
    }
}
