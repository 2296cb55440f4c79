/*
 * Reads the archive armor list once, from a JSON resource on the classpath, when the class
 * initializes. It keeps the list as unmodifiable entries, each pairing an ArchiveArmorDefinition
 * with its item type and armor class. Loading is strict. A wrong structure, an unknown enum name,
 * a bad or repeated id, an out-of-range class or a repeated piece name aborts the whole load, so
 * no partial catalog is ever returned.
 */
package com.belvevik.bertsarmor.item;

import com.belvevik.bertsarmor.BertsArmor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1738;
import net.minecraft.class_2960;

public final class ArchiveArmorCatalog {
    private static final String RESOURCE_PATH =
            "/data/bertsarmor/archive_armor_catalog.json";
    /**
     * Filled during static initialization. If load throws, the class fails to initialize and every
     * later use of it fails as well.
     */
    private static final List<Entry> ENTRIES = load();

    private ArchiveArmorCatalog() {}

    public static List<Entry> entries() { return ENTRIES; }

    private static List<Entry> load() {
        try (InputStream input =
                     ArchiveArmorCatalog.class.getResourceAsStream(RESOURCE_PATH)) {
            if (input == null) {
                throw new IllegalStateException("Missing " + RESOURCE_PATH);
            }
            JsonElement root = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8));
            if (!root.isJsonObject()) {
                throw new IllegalStateException("archive armor catalog root is not an object");
            }
            JsonObject catalog = root.getAsJsonObject();
            // schema_version must be present and exactly 1. A non-numeric value throws from
            // getAsInt and is wrapped like any other failure.
            if (!catalog.has("schema_version") || catalog.get("schema_version").getAsInt() != 1) {
                throw new IllegalStateException("unsupported archive armor catalog schema");
            }
            if (!catalog.has("entries") || !catalog.get("entries").isJsonArray()) {
                throw new IllegalStateException("archive armor entries are absent");
            }
            List<Entry> definitions = new ArrayList<>();
            Set<String> ids = new HashSet<>();
            for (JsonElement element : catalog.getAsJsonArray("entries")) {
                if (!element.isJsonObject()) {
                    throw new IllegalStateException("archive armor entry is not an object");
                }
                JsonObject entry = element.getAsJsonObject();
                String id = requiredString(entry, "id");
                // Three checks share one message: the built identifier must be non-null, its
                // method_12832 value must equal the raw id, and the id must be new. ids.add runs
                // last, so a malformed id is never recorded.
                class_2960 identifier = class_2960.method_12829("bertsarmor:" + id);
                if (identifier == null || !identifier.method_12832().equals(id) || !ids.add(id)) {
                    throw new IllegalStateException("invalid or duplicate archive armor ID " + id);
                }
                class_1738.class_8051 itemType;
                try {
                    // valueOf needs the exact constant name, case included.
                    itemType = class_1738.class_8051.valueOf(requiredString(entry, "item_type"));
                } catch (IllegalArgumentException invalid) {
                    throw new IllegalStateException(id + " has invalid item_type", invalid);
                }
                // Values below 1 are raised to 1 and values above 4 are rejected. For example, 0
                // becomes 1, 4 is kept and 5 throws. A missing armor_class fails in getAsInt and
                // is wrapped like other errors.
                int armorClass = Math.max(1, entry.get("armor_class").getAsInt());
                if (armorClass > 4) throw new IllegalStateException(id + " has invalid armor_class");
                if (!entry.has("pieces") || !entry.get("pieces").isJsonArray()
                        || entry.getAsJsonArray("pieces").size() == 0) {
                    throw new IllegalStateException(id + " has no render pieces");
                }
                List<ObjArmorPiece> pieces = new ArrayList<>();
                Set<String> pieceNames = new HashSet<>();
                for (JsonElement pieceElement : entry.getAsJsonArray("pieces")) {
                    // A piece that is not an object throws from getAsJsonObject, without the
                    // entry's id in the message.
                    JsonObject piece = pieceElement.getAsJsonObject();
                    ObjArmorBodyPart bodyPart;
                    try {
                        bodyPart = ObjArmorBodyPart.valueOf(requiredString(piece, "body_part"));
                    } catch (IllegalArgumentException invalid) {
                        throw new IllegalStateException(id + " has invalid body_part", invalid);
                    }
                    String pieceName = requiredString(piece, "piece_name");
                    // Piece names must be unique within one entry. The set is rebuilt per entry,
                    // so the same name may appear in different entries.
                    if (!pieceNames.add(pieceName)) {
                        throw new IllegalStateException(id + " repeats piece " + pieceName);
                    }
                    // Each piece is tagged with its owning entry's id.
                    pieces.add(new ObjArmorPiece(bodyPart, id, pieceName));
                }
                definitions.add(new Entry(new ArchiveArmorDefinition(id, pieces), itemType, armorClass));
            }
            if (definitions.isEmpty()) {
                throw new IllegalStateException("archive armor catalog is empty");
            }
            BertsArmor.LOGGER.info("Loaded {} TaP-gated archive armor definitions", definitions.size());
            return Collections.unmodifiableList(definitions);
        } catch (Exception invalid) {
            // I/O and parse errors are wrapped along with the checks above, because load runs
            // inside static initialization.
            throw new ExceptionInInitializerError(invalid);
        }
    }

    private static String requiredString(JsonObject object, String name) {
        // Only JSON strings pass: absent keys, JSON null, objects, arrays, numbers and booleans
        // are all rejected.
        if (!object.has(name) || !object.get(name).isJsonPrimitive()
                || !object.get(name).getAsJsonPrimitive().isString()) {
            throw new IllegalStateException("missing string " + name);
        }
        return object.get(name).getAsString();
    }

    /**
     * When built by load, armorClass is always between 1 and 4.
     */
    public record Entry(
            ArchiveArmorDefinition definition,
            class_1738.class_8051 itemType,
            int armorClass) {}
}
