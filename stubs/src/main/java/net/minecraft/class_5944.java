// Stand-in for Minecraft's ShaderProgram (class_5944): knows the uniforms named in its
// assets/<ns>/shaders/core/<name>.json, read through the client resource manager.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5944 {
    public final class_2960 id;
    private final Map<String, class_284> uniforms = new LinkedHashMap<>();
    public final class_284 field_29475;
    public final class_284 field_29476;

    public class_5944(class_3300 manager, class_2960 id, class_293 format) throws IOException {
        this.id = id;
        class_2960 json = class_2960.method_60655(id.method_12836(), "shaders/core/" + id.method_12832() + ".json");
        class_3298 resource = manager.method_14486(json).orElseThrow(() -> new FileNotFoundException(json.toString()));
        try (InputStream in = resource.method_14482()) {
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : root.getAsJsonArray("uniforms")) {
                JsonObject u = e.getAsJsonObject();
                // Only name and count are read, so the JSON's initial values are ignored; the
                // game's program also applies them and compiles the named shaders.
                uniforms.put(u.get("name").getAsString(), new class_284(u.get("count").getAsInt()));
            }
        }
        field_29475 = uniforms.get("Light0_Direction");
        field_29476 = uniforms.get("Light1_Direction");
    }

    public class_284 method_34582(String name) { return uniforms.get(name); }

    /** A copy of every uniform's current values, for the draw log. */
    public Map<String, float[]> snapshot() {
        Map<String, float[]> copy = new LinkedHashMap<>();
        uniforms.forEach((name, u) -> {
            float[] values = new float[u.method_35664().capacity()];
            u.method_35664().get(0, values);
            copy.put(name, values);
        });
        return copy;
    }

    @Override public String toString() { return id.toString(); }
}
