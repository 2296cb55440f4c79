// Stand-in for Fabric Loader's mod discovery: reads every fabric.mod.json on the classpath.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public record ModMetadata(String id, List<String> mixins, JsonObject entrypoints) {
    private static List<ModMetadata> all;

    public static synchronized List<ModMetadata> all() {
        if (all != null) return all;
        List<ModMetadata> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    List<String> mixins = new ArrayList<>();
                    // Mixin and entrypoint entries must be plain strings here. Fabric Loader also
                    // accepts objects, such as a config with an environment or a value with an
                    // adapter, and such an object makes getAsString throw.
                    if (json.has("mixins")) for (JsonElement e : json.getAsJsonArray("mixins")) mixins.add(e.getAsString());
                    mods.add(new ModMetadata(json.get("id").getAsString(), mixins,
                            json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject()));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        return all = List.copyOf(mods);
    }

    public List<String> entrypoints(String kind) {
        List<String> classes = new ArrayList<>();
        if (entrypoints.has(kind)) for (JsonElement e : entrypoints.getAsJsonArray(kind)) classes.add(e.getAsString());
        return classes;
    }
}
