// Stand-in for Minecraft's VertexFormat (class_293), reduced to its size in bytes.
package net.minecraft;

public class class_293 {
    /** DrawMode / Mode */
    public enum class_5596 { field_27382 /* QUADS */ }

    private final int vertexSize;

    public class_293(int vertexSize) { this.vertexSize = vertexSize; }

    /** getVertexSizeByte */
    public int method_1362() { return vertexSize; }
}
