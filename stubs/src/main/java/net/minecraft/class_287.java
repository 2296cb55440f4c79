// Stand-in for Minecraft's BufferBuilder (class_287): collects the vertices written to it; a
// vertex starts at method_22912 and the setters after it fill it in.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
    /** One vertex: position, colour (ARGB), uv, overlay and light (u | v << 16), normal. */
    public static final class Vertex {
        public float x, y, z, u, v, normalX, normalY, normalZ;
        public int color, overlay, light;
    }

    public final class_293.class_5596 drawMode;
    public final class_293 format;
    public final List<Vertex> vertices = new ArrayList<>();
    private Vertex current;

    public class_287(class_9799 allocator, class_293.class_5596 drawMode, class_293 format) {
        this.drawMode = drawMode;
        this.format = format;
    }

    @Override public class_4588 method_22912(float x, float y, float z) {
        current = new Vertex();
        current.x = x; current.y = y; current.z = z;
        vertices.add(current);
        return this;
    }

    @Override public class_4588 method_1336(int red, int green, int blue, int alpha) {
        current.color = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    @Override public class_4588 method_22913(float u, float v) {
        current.u = u; current.v = v;
        return this;
    }

    @Override public class_4588 method_60796(int u, int v) {
        current.overlay = u | v << 16;
        return this;
    }

    @Override public class_4588 method_22921(int u, int v) {
        current.light = u | v << 16;
        return this;
    }

    @Override public class_4588 method_22914(float x, float y, float z) {
        current.normalX = x; current.normalY = y; current.normalZ = z;
        return this;
    }

    /** end / buildOrThrow */
    public class_9801 method_60800() {
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new class_9801(drawMode, format, List.copyOf(vertices));
    }
}
