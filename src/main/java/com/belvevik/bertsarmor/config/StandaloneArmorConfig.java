package com.belvevik.bertsarmor.config;

import com.belvevik.bertsarmor.item.ObjArmorItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_5218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Per-server armor overrides, read when a server starts from its world folder's
 * serverconfig/bertsarmor-standalone.json and dropped when it stops. Entries are keyed by the
 * item's registry path, and every field is optional:
 * <pre>
 * {"items": {"six_b2_body_armor": {"armor_class": 3, "armor_points": 30,
 *     "durability_burn_multiplier": 2.0, "movement_speed_penalty": 0.05}}}
 * </pre>
 * With no server bound, no file, or no entry for the item, the caller's fallback applies.
 */
public final class StandaloneArmorConfig {
    private static final String FILE = "serverconfig/bertsarmor-standalone.json";

    private static JsonObject items = new JsonObject();

    private StandaloneArmorConfig() {
    }

    public static void initializeForServer(MinecraftServer server) {
        Path file = server.method_27050(class_5218.field_24188).resolve(FILE);
        JsonObject loaded = null;
        if (Files.isRegularFile(file)) {
            try {
                loaded = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("items");
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read " + file, e);
            }
        }
        items = loaded == null ? new JsonObject() : loaded;
    }

    public static void clearServer() {
        items = new JsonObject();
    }

    public static int getArmorClass(class_1799 stack, int fallback) {
        JsonElement value = value(stack.method_7909(), "armor_class");
        return value == null ? fallback : value.getAsInt();
    }

    public static double getArmorPoints(class_1799 stack, double fallback) {
        JsonElement value = value(stack.method_7909(), "armor_points");
        return value == null ? fallback : value.getAsDouble();
    }

    public static double getDurabilityBurnMultiplier(class_1799 stack) {
        JsonElement value = value(stack.method_7909(), "durability_burn_multiplier");
        return value == null ? 1.0 : value.getAsDouble();
    }

    public static double getMovementSpeedPenalty(ObjArmorItem item) {
        JsonElement value = value(item, "movement_speed_penalty");
        return value == null ? 0.0 : value.getAsDouble();
    }

    private static JsonElement value(class_1792 item, String key) {
        JsonObject entry = items.getAsJsonObject(class_7923.field_41178.method_10221(item).method_12832());
        return entry == null ? null : entry.get(key);
    }
}
