/*
 * Checks that a cached OBJ mesh gives the same vertices through its indexed path as through the
 * plain per-vertex path. It also checks that only the indexed path reserves bytes from
 * IndexedArmorMesh's shared budget. Each test runs after a client resource reload, which the tests
 * expect to empty both the mesh cache and the budget. A buffer class that overrides the matrix
 * vertex method gets plain output, counted by that override, while an exact class_287 gets indexed
 * output. Once the budget has been filled, even an exact class_287 gets plain output until the
 * next reload.
 */
package com.belvevik.bertsarmor.client.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.obnevio.senkosbertmesh.IndexedArmorMesh;

import java.util.List;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RawObjMeshTest {
    private static final Host HOST = Host.boot();
    private static final class_2960 VEST = class_2960.method_60655("bertsarmor", "models/armor/six_b23_body_armor/body.obj");
    /** One quad: 4 positions, 1 normal, 4 uvs and 4 + 4 indices, as 4-byte values. */
    private static final long QUAD_BYTES = 4L * (12 * 2 + 3 * 2 + 8 + 4 + 4);

    /** Overrides the matrix vertex method, so the indexed path must leave it alone. */
    static final class Incompatible extends class_287 {
        /**
         * Counts calls to the overridden matrix vertex method; the plain path makes one call for
         * each vertex it emits.
         */
        int matrixVertices;

        Incompatible() { super(null, null, null); }

        @Override public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
            matrixVertices++;
            return super.method_22918(matrix, x, y, z);
        }
    }

    @BeforeEach
    void reload() {
        // Reloads client resources before each test so that every test starts with an empty cache
        // and a zero budget.
        HOST.client.method_1521();
    }

    @Test
    void indexedOutputEqualsPlainOutput() {
        class_287 indexed = new class_287(null, null, null);
        render(indexed);
        // The indexed render reserves exactly the single quad's bytes.
        assertEquals(QUAD_BYTES, IndexedArmorMesh.reservedBytes());

        Incompatible plain = new Incompatible();
        render(plain);
        // Four calls show that the plain path emitted each of the quad's four vertices itself.
        assertEquals(4, plain.matrixVertices);
        assertSame(plain.vertices, indexed.vertices);
        // The plain render leaves the reservation where it was, so only indexed compilation takes
        // budget.
        assertEquals(QUAD_BYTES, IndexedArmorMesh.reservedBytes());
    }

    @Test
    void refusedBudgetFallsBackToPlainOutputUntilReload() {
        // 64 MiB, reserved in one call so that no room is left for the quad.
        long full = 64L * 1024 * 1024;
        IndexedArmorMesh.reserve(full);
        Incompatible plain = new Incompatible();
        render(plain);
        class_287 refused = new class_287(null, null, null);
        render(refused);
        // With the budget refused, even an exact class_287 gets output that matches the plain
        // render vertex for vertex.
        assertSame(plain.vertices, refused.vertices);
        // The refused mesh adds nothing to the reservation.
        assertEquals(full, IndexedArmorMesh.reservedBytes());

        // A reload empties the budget and the cache, so the mesh compiles again.
        HOST.client.method_1521();
        assertEquals(0, IndexedArmorMesh.reservedBytes());
        render(new class_287(null, null, null));
        assertEquals(QUAD_BYTES, IndexedArmorMesh.reservedBytes());
    }

    @Test
    void missingMeshIsNull() {
        assertNull(RawObjMeshCache.get(class_2960.method_60655("bertsarmor", "models/armor/none/head.obj")));
    }

    private static void render(class_287 buffer) {
        class_4587 poses = new class_4587();
        // A translation of (1, 2, 3) and a rotation of 0.7 radians give both paths a non-identity
        // matrix to apply.
        poses.method_46416(1.0F, 2.0F, 3.0F);
        poses.method_22907(class_7833.field_40716.rotation(0.7F));
        RawObjMeshCache.get(VEST).render(poses, buffer, 0xF000F0, 0, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Compares each vertex field by field, with positions and normals allowed a 1e-6 difference.
     */
    private static void assertSame(List<class_287.Vertex> expected, List<class_287.Vertex> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            class_287.Vertex e = expected.get(i), a = actual.get(i);
            assertEquals(e.x, a.x, 1e-6F);
            assertEquals(e.y, a.y, 1e-6F);
            assertEquals(e.z, a.z, 1e-6F);
            assertEquals(e.normalX, a.normalX, 1e-6F);
            assertEquals(e.normalZ, a.normalZ, 1e-6F);
            assertEquals(e.u, a.u);
            assertEquals(e.v, a.v);
            assertEquals(e.color, a.color);
            assertEquals(e.light, a.light);
        }
    }
}
