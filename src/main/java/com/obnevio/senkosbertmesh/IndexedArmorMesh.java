/*
 * Captures a mesh once by running an original renderer against a recording vertex consumer, then
 * replays it with each distinct position and normal transformed once per render instead of once
 * per emitted vertex. compile feeds the renderer into Capture, which deduplicates positions and
 * normals into index arrays, and flatten packs the distinct vectors into float arrays. render
 * fills scratch arrays from the pose and walks the per-vertex indices to emit pre-transformed
 * floats. A static byte budget, changed only in synchronized methods, caps how much callers may
 * reserve for cached meshes.
 */
package com.obnevio.senkosbertmesh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Consumer;

import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class IndexedArmorMesh {
    /**
     * 1 << 18 = 262,144 emitted vertices per captured mesh; finishVertex throws once this is
     * reached.
     */
    private static final int MAX_VERTICES = 1 << 18;
    /**
     * 64 MiB = 67,108,864 bytes, the combined cap for all reservations until resetBudget.
     */
    private static final long MAX_CACHE_BYTES = 64L * 1024L * 1024L;
    private static long reservedBytes;

    private final float[] positions;
    private final float[] normals;
    private final float[] uv;
    private final int[] positionIndices;
    private final int[] normalIndices;
    /**
     * Scratch output the same length as positions; every render overwrites it, so one instance
     * holds only the latest call's results.
     */
    private final float[] transformedPositions;
    private final float[] transformedNormals;
    private final Vector4f position = new Vector4f();
    private final Vector3f normal = new Vector3f();

    private IndexedArmorMesh(float[] positions, float[] normals, float[] uv,
                             int[] positionIndices, int[] normalIndices) {
        this.positions = positions;
        this.normals = normals;
        this.uv = uv;
        this.positionIndices = positionIndices;
        this.normalIndices = normalIndices;
        this.transformedPositions = new float[positions.length];
        this.transformedNormals = new float[normals.length];
    }

    /**
     * Returns null when nothing was emitted or the count is not a multiple of four, e.g. 6
     * vertices; exceptions thrown by finishVertex reach the caller.
     */
    public static IndexedArmorMesh compile(Consumer<class_4588> originalRenderer) {
        Capture capture = new Capture();
        originalRenderer.accept(capture);
        if (capture.count == 0 || (capture.count & 3) != 0) return null;
        // The capture arrays grow by doubling, so they are trimmed to count here, with two uv
        // floats per vertex.
        return new IndexedArmorMesh(flatten(capture.positions), flatten(capture.normals),
                Arrays.copyOf(capture.uv, capture.count * 2),
                Arrays.copyOf(capture.positionIndices, capture.count),
                Arrays.copyOf(capture.normalIndices, capture.count));
    }

    private static float[] flatten(ArrayList<Vector> values) {
        float[] geometry = new float[values.size() * 3];
        int cursor = 0;
        for (Vector vertex : values) {
            geometry[cursor++] = vertex.x;
            geometry[cursor++] = vertex.y;
            geometry[cursor++] = vertex.z;
        }
        return geometry;
    }

    public int vertexCount() { return positionIndices.length; }
    public int positionCount() { return positions.length / 3; }
    public int normalCount() { return normals.length / 3; }
    public int transformCount() { return positionCount() + normalCount(); }
    /**
     * Four bytes per float or int, with positions and normals counted twice for their transformed
     * copies; e.g. 100 positions, 50 normals and 400 vertices give 4 * (600 + 300 + 800 + 400 +
     * 400) = 10,000.
     */
    public long bytes() {
        return 4L * (positions.length * 2 + normals.length * 2 + uv.length
                + positionIndices.length + normalIndices.length);
    }

    public static synchronized boolean reserve(long bytes) {
        // Comparing against the remaining room rather than adding first keeps the sum from
        // overflowing; with 60 MiB reserved, a 5 MiB request fails and a 4 MiB one fills the cap
        // exactly.
        if (bytes < 0 || bytes > MAX_CACHE_BYTES - reservedBytes) return false;
        reservedBytes += bytes;
        return true;
    }

    public static synchronized long reservedBytes() { return reservedBytes; }
    public static synchronized void resetBudget() { reservedBytes = 0L; }

    public void render(class_4587 pose, class_4588 consumer, int light, int overlay,
                       float red, float green, float blue, float alpha) {
        Matrix4f matrix = pose.method_23760().method_23761();
        Matrix3f normalMatrix = pose.method_23760().method_23762();
        for (int i = 0; i < positions.length; i += 3) {
            // w = 1 so the matrix's translation applies to positions.
            position.set(positions[i], positions[i + 1], positions[i + 2], 1.0F).mul(matrix);
            transformedPositions[i] = position.x();
            transformedPositions[i + 1] = position.y();
            transformedPositions[i + 2] = position.z();
        }
        for (int i = 0; i < normals.length; i += 3) {
            // Normals use the 3x3 normal matrix, so no translation reaches them.
            normal.set(normals[i], normals[i + 1], normals[i + 2]).mul(normalMatrix);
            transformedNormals[i] = normal.x();
            transformedNormals[i + 1] = normal.y();
            transformedNormals[i + 2] = normal.z();
        }
        for (int i = 0; i < positionIndices.length; i++) {
            int p = positionIndices[i] * 3;
            int n = normalIndices[i] * 3;
            // The normal call comes last, matching Capture, which treats it as the end of a
            // vertex.
            consumer.method_22912(transformedPositions[p], transformedPositions[p + 1], transformedPositions[p + 2])
                    .method_22915(red, green, blue, alpha)
                    .method_22913(uv[i * 2], uv[i * 2 + 1])
                    .method_22922(overlay)
                    .method_60803(light)
                    .method_22914(transformedNormals[n], transformedNormals[n + 1], transformedNormals[n + 2]);
        }
    }

    /**
     * Record equality compares the floats component-wise, so identical coordinates share one
     * index, while 0.0 and -0.0 stay distinct.
     */
    private record Vector(float x, float y, float z) {}

    /**
     * Keeps only position, uv and normal; colour and the int-pair attributes are ignored.
     */
    private static final class Capture implements class_4588 {
        final HashMap<Vector, Integer> positionLookup = new HashMap<>();
        final HashMap<Vector, Integer> normalLookup = new HashMap<>();
        final ArrayList<Vector> positions = new ArrayList<>();
        final ArrayList<Vector> normals = new ArrayList<>();
        int[] positionIndices = new int[256];
        int[] normalIndices = new int[256];
        float[] uv = new float[512];
        int count;
        /**
         * Attributes of the vertex in progress, held until the normal call commits them.
         */
        float x, y, z, nx, ny, nz, u, v;

        @Override public class_4588 method_22912(float x, float y, float z) {
            this.x = x; this.y = y; this.z = z; return this;
        }

        @Override public class_4588 method_1336(int r, int g, int b, int a) { return this; }
        @Override public class_4588 method_22913(float u, float v) {
            this.u = u; this.v = v; return this;
        }
        @Override public class_4588 method_60796(int u, int v) { return this; }
        @Override public class_4588 method_22921(int u, int v) { return this; }
        @Override public class_4588 method_22914(float x, float y, float z) {
            nx = x; ny = y; nz = z; finishVertex(); return this;
        }

        private void finishVertex() {
            if (count >= MAX_VERTICES) throw new IllegalArgumentException("Armor mesh exceeds cache vertex limit");
            if (!Float.isFinite(x) || !Float.isFinite(y) || !Float.isFinite(z) || !Float.isFinite(nx)
                    || !Float.isFinite(ny) || !Float.isFinite(nz) || !Float.isFinite(u) || !Float.isFinite(v)) {
                throw new IllegalArgumentException("Armor mesh contains non-finite attributes");
            }
            // All three arrays double together from 256 vertices (512 uv floats), keeping uv at
            // two entries per index slot.
            if (count == positionIndices.length) {
                positionIndices = Arrays.copyOf(positionIndices, positionIndices.length * 2);
                normalIndices = Arrays.copyOf(normalIndices, normalIndices.length * 2);
                uv = Arrays.copyOf(uv, uv.length * 2);
            }
            positionIndices[count] = index(new Vector(x, y, z), positionLookup, positions);
            normalIndices[count] = index(new Vector(nx, ny, nz), normalLookup, normals);
            uv[count * 2] = u;
            uv[count * 2 + 1] = v;
            count++;
        }

        /**
         * Indices follow first-seen order; a repeated key returns the index it got first.
         */
        private static int index(Vector key, HashMap<Vector, Integer> lookup, ArrayList<Vector> values) {
            Integer index = lookup.get(key);
            if (index == null) {
                index = values.size();
                values.add(key);
                lookup.put(key, index);
            }
            return index;
        }
    }
}
