// Stand-in for Minecraft's GlUniform (class_284): a uniform holding its values (ints stored as floats).
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class class_284 extends class_278 {
    private final FloatBuffer data;

    /** Direct, as the game's uniform buffers are (JOML reads them by address). */
    public class_284(int count) {
        this.data = ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /** set(float[]): more values than the uniform holds throw, as a full buffer does. */
    public void method_1253(float[] values) { data.put(0, values); }

    /** Writes as many of the four values as the uniform holds. */
    public void method_1254(float a, float b, float c, float d) {
        float[] v = {a, b, c, d};
        for (int i = 0; i < Math.min(4, data.capacity()); i++) data.put(i, v[i]);
    }

    public void method_35650(int a, int b) { data.put(0, a).put(1, b); }

    public FloatBuffer method_35664() { return data; }
}
