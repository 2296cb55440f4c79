package com.belvevik.bertsarmor.client.model;

import com.obnevio.senkosbertmesh.ConsumerCompatibility;
import com.obnevio.senkosbertmesh.IndexedArmorMesh;
import com.obnevio.senkosbertmesh.SenkosBertMesh;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_4587;
import net.minecraft.class_4588;

/**
 * An OBJ mesh as read: every face corner keeps its position, uv and normal. While the indexed path
 * is enabled and the consumer supports it, the mesh draws through an IndexedArmorMesh compiled once
 * from its own emission.
 */
public final class RawObjMesh {
    /**
     * Eight floats per face corner: x, y, z, u, v, nx, ny, nz.
     */
    private final List<float[]> corners;
    private boolean compiled;
    private IndexedArmorMesh indexed;

    private RawObjMesh(List<float[]> corners) {
        this.corners = corners;
    }

    /**
     * Reads v, vt, vn and f lines; faces are quads written as v/vt/vn, with 1-based indices. OBJ
     * texture v runs upward, so it is flipped for the texture's top-down rows.
     */
    static RawObjMesh read(BufferedReader reader) throws IOException {
        List<float[]> positions = new ArrayList<>();
        List<float[]> uvs = new ArrayList<>();
        List<float[]> normals = new ArrayList<>();
        List<float[]> corners = new ArrayList<>();
        for (String line; (line = reader.readLine()) != null; ) {
            String[] tokens = line.trim().split("\\s+");
            switch (tokens[0]) {
                case "v" -> positions.add(floats(tokens, 3));
                case "vn" -> normals.add(floats(tokens, 3));
                case "vt" -> {
                    float[] uv = floats(tokens, 2);
                    uv[1] = 1.0F - uv[1];
                    uvs.add(uv);
                }
                case "f" -> {
                    for (int i = 1; i < tokens.length; i++) {
                        String[] index = tokens[i].split("/");
                        float[] p = positions.get(Integer.parseInt(index[0]) - 1);
                        float[] t = uvs.get(Integer.parseInt(index[1]) - 1);
                        float[] n = normals.get(Integer.parseInt(index[2]) - 1);
                        corners.add(new float[] {p[0], p[1], p[2], t[0], t[1], n[0], n[1], n[2]});
                    }
                }
                default -> { }
            }
        }
        return new RawObjMesh(corners);
    }

    private static float[] floats(String[] tokens, int count) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = Float.parseFloat(tokens[i + 1]);
        }
        return values;
    }

    public void render(class_4587 poses, class_4588 consumer, int light, int overlay,
                       float red, float green, float blue, float alpha) {
        if (SenkosBertMesh.ENABLED.get() && ConsumerCompatibility.supports(consumer)) {
            IndexedArmorMesh mesh = indexed();
            if (mesh != null) {
                mesh.render(poses, consumer, light, overlay, red, green, blue, alpha);
                return;
            }
        }
        emit(poses, consumer, light, overlay, red, green, blue, alpha);
    }

    /**
     * Each corner goes through the consumer's matrix vertex and pose normal methods, which move it
     * by the pose. The normal comes last, as it ends a vertex.
     */
    private void emit(class_4587 poses, class_4588 consumer, int light, int overlay,
                      float red, float green, float blue, float alpha) {
        class_4587.class_4665 pose = poses.method_23760();
        for (float[] c : corners) {
            consumer.method_22918(pose.method_23761(), c[0], c[1], c[2])
                    .method_22915(red, green, blue, alpha)
                    .method_22913(c[3], c[4])
                    .method_22922(overlay)
                    .method_60803(light)
                    .method_60831(pose, c[5], c[6], c[7]);
        }
    }

    /**
     * Compiled once, from this mesh's emission under an identity pose, and kept only when the
     * shared budget grants its bytes. A refused, empty or failed compile leaves the plain emission.
     */
    private IndexedArmorMesh indexed() {
        if (!compiled) {
            compiled = true;
            try {
                IndexedArmorMesh mesh = IndexedArmorMesh.compile(
                        capture -> emit(new class_4587(), capture, 0, 0, 1.0F, 1.0F, 1.0F, 1.0F));
                if (mesh != null && IndexedArmorMesh.reserve(mesh.bytes())) {
                    indexed = mesh;
                }
            } catch (IllegalArgumentException exception) {
                // Over the vertex limit or non-finite: the plain emission draws it.
            }
        }
        return indexed;
    }
}
