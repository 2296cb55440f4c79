package com.belvevik.bertsarmor.client.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/**
 * OBJ meshes read through the client's resource manager, once per location until clear. A missing
 * or unreadable file is remembered as absent too.
 */
public final class RawObjMeshCache {
    private static final Map<class_2960, Optional<RawObjMesh>> MESHES = new HashMap<>();

    private RawObjMeshCache() {
    }

    /**
     * Null when the OBJ is missing or unreadable.
     */
    public static synchronized RawObjMesh get(class_2960 location) {
        return MESHES.computeIfAbsent(location, RawObjMeshCache::load).orElse(null);
    }

    public static synchronized void clear() {
        MESHES.clear();
    }

    private static Optional<RawObjMesh> load(class_2960 location) {
        Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(location);
        if (resource.isEmpty()) {
            return Optional.empty();
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(resource.get().method_14482(), StandardCharsets.UTF_8))) {
            return Optional.of(RawObjMesh.read(reader));
        } catch (IOException | RuntimeException exception) {
            return Optional.empty();
        }
    }
}
