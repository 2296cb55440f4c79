/*
 * Loads one JSON resource once, when the class is initialized, into an unmodifiable map from
 * bertsarmor ids to Spec records, and serves lookups with caller-supplied fallbacks. The map keeps
 * file order because it is built as a LinkedHashMap. Loading checks the schema version, checks
 * that each id parses unchanged and appears only once, checks that item_type names an armor type
 * constant, and checks that armor_class lies between 1 and 4. Any failure, including a missing
 * field, is rethrown as ExceptionInInitializerError, so every later use of the class fails too.
 */
package com.belvevik.bertsarmor.config;

import com.belvevik.bertsarmor.item.ModArmorMaterials;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_6880;

/**
 * Per-item stats baked into the mod: material values, durability, ballistic armor class and display
 * name, keyed by bertsarmor item id. An item without an entry keeps what it was built with.
 */
public final class BakedArmorStats {
    /**
     * The leading slash makes getResourceAsStream resolve from the classpath root instead of this
     * class's package.
     */
    private static final String RESOURCE_PATH = "/data/bertsarmor/baked_armor_stats.json";
    /**
     * Loaded during class initialization; any failure makes the class unusable, as with
     * ArchiveArmorCatalog.
     */
    private static final Map<class_2960, Spec> ENTRIES = load();

    private BakedArmorStats() {}

    public static Map<class_2960, Spec> entries() { return ENTRIES; }

    /**
     * Keys are built under the bertsarmor namespace; null means the item has no entry.
     */
    public static Spec get(String itemId) {
        return ENTRIES.get(class_2960.method_60655("bertsarmor", itemId));
    }

    /**
     * Delegates to ModArmorMaterials.forItem with the item id and the given material.
     */
    public static class_6880<class_1741> materialFor(String itemId, class_1738.class_8051 type,
            class_6880<class_1741> material) {
        return ModArmorMaterials.forItem(itemId, material);
    }

    /**
     * Example: an entry with armor_class 3 returns 3 whatever the fallback is; an unknown id
     * returns the fallback unchanged.
     */
    public static int armorClass(String itemId, int fallback) {
        Spec spec = get(itemId);
        return spec == null ? fallback : spec.armorClass();
    }

    /**
     * The name is built from the stored display_name on each call; with no entry, the caller's
     * text is returned as given.
     */
    public static class_2561 displayName(String itemId, class_2561 fallback) {
        Spec spec = get(itemId);
        return spec == null ? fallback : class_2561.method_43470(spec.displayName());
    }

    private static Map<class_2960, Spec> load() {
        try (InputStream input = BakedArmorStats.class.getResourceAsStream(RESOURCE_PATH)) {
            if (input == null) {
                throw new IllegalStateException("Missing " + RESOURCE_PATH);
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            // A missing schema_version, or any value other than 1, stops the whole load.
            if (!root.has("schema_version") || root.get("schema_version").getAsInt() != 1) {
                throw new IllegalStateException("unsupported baked armor stats schema");
            }
            Map<class_2960, Spec> specs = new LinkedHashMap<>();
            for (JsonElement element : root.getAsJsonArray("entries")) {
                JsonObject entry = element.getAsJsonObject();
                String id = entry.get("id").getAsString();
                // The id must parse and its path must equal the id exactly, so an id that would
                // change on parsing is refused, as is a second entry with the same id.
                class_2960 key = class_2960.method_12829("bertsarmor:" + id);
                if (key == null || !key.method_12832().equals(id) || specs.containsKey(key)) {
                    throw new IllegalStateException("invalid or duplicate baked armor ID " + id);
                }
                String itemType = entry.get("item_type").getAsString();
                // Must name a class_1738.class_8051 constant ("helmet"), as ModArmorMaterials reads it.
                class_1738.class_8051.valueOf(itemType.toUpperCase(Locale.ROOT));
                // Example: an armor_class of 0 or 5 throws, while 1 through 4 are stored.
                int armorClass = entry.get("armor_class").getAsInt();
                if (armorClass < 1 || armorClass > 4) {
                    throw new IllegalStateException(id + " has invalid armor_class");
                }
                // A missing field makes get return null, and the getAs call then throws; the catch
                // below turns that into an initializer error.
                specs.put(key, new Spec(itemType, entry.get("armor").getAsInt(),
                        entry.get("armor_toughness").getAsDouble(),
                        entry.get("knockback_resistance").getAsDouble(),
                        entry.get("durability_points").getAsInt(), armorClass,
                        entry.get("display_name").getAsString()));
            }
            // Callers of entries() get a view that cannot be modified.
            return Collections.unmodifiableMap(specs);
        } catch (Exception invalid) {
            // Covers I/O, JSON and validation failures alike, so the class never starts up with a
            // partial map.
            throw new ExceptionInInitializerError(invalid);
        }
    }

    /**
     * One item's values, parsed from the entry fields of the same names.
     */
    public record Spec(
            String itemType,
            int armor,
            double armorToughness,
            double knockbackResistance,
            int durabilityPoints,
            int armorClass,
            String displayName) {}
}
