// Stand-in for Minecraft's VertexBuffer (class_291): keeps what was uploaded, and logs each draw
// (buffer, vertices, instances, shader and its uniform values) in DRAWS.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;

public class class_291 implements AutoCloseable {
    public enum class_8555 { field_44793 /* STATIC */ }

    public record Draw(class_291 buffer, int vertices, int instances, class_5944 shader, Map<String, float[]> uniforms) {}

    public static final List<Draw> DRAWS = new ArrayList<>();
    private static class_291 bound;
    private static class_5944 program;
    private class_9801 uploaded;
    private boolean closed;

    public class_291(class_8555 usage) {}

    public void method_1353() { bound = this; }

    public static void method_1354() { bound = null; }

    public void method_1352(class_9801 data) {
        if (bound != this) throw new IllegalStateException("upload to an unbound vertex buffer");
        uploaded = data;
    }

    /** drawWithShader: sets the program's matrix uniforms, then draws with it. */
    public void method_34427(Matrix4f view, Matrix4f projection, class_5944 shader) {
        set(shader.method_34582("ModelViewMat"), view);
        set(shader.method_34582("ProjMat"), projection);
        program = shader;
        try { method_35665(); } finally { program = null; }
    }

    private static void set(class_284 uniform, Matrix4f matrix) {
        if (uniform != null) uniform.method_1253(matrix.get(new float[16]));
    }

    /** draw: the uploaded quads as indexed triangles (6 indices a quad). */
    public void method_35665() {
        if (bound != this || uploaded == null || closed) throw new IllegalStateException("draw of an unbound or empty vertex buffer");
        RenderSystem.drawElements(4 /* GL_TRIANGLES */, uploaded.vertexCount() / 4 * 6, 0x1405 /* GL_UNSIGNED_INT */);
    }

    /** Called by the GL draw calls: records the bound buffer's draw. */
    public static void logDraw(int instances) {
        DRAWS.add(new Draw(bound, bound.uploaded.vertexCount(), instances, program, program == null ? Map.of() : program.snapshot()));
    }

    @Override public void close() { closed = true; }
}
