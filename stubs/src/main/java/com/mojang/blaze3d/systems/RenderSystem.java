// Stand-in for Minecraft's RenderSystem: the render thread, its queued calls and the shader state the
// armor code reads and restores. Draw calls go to the vertex buffer draw log.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderCall;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;

import net.minecraft.class_291;
import net.minecraft.class_2960;
import net.minecraft.class_5944;
import net.minecraft.class_6854;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class RenderSystem {
    /** The render thread is the one that first touched this class (the client's). */
    private static final Thread RENDER_THREAD = Thread.currentThread();
    private static final ConcurrentLinkedQueue<RenderCall> QUEUE = new ConcurrentLinkedQueue<>();
    private static final Map<class_2960, Integer> TEXTURE_IDS = new HashMap<>();
    private static final int[] TEXTURES = new int[12];
    private static final Matrix4f MODEL_VIEW = new Matrix4f();
    private static final Matrix4f PROJECTION = new Matrix4f();
    private static final float[] COLOR = {1, 1, 1, 1};
    private static final float[] FOG_COLOR = {0, 0, 0, 0};
    private static final Vector3f[] LIGHTS = {new Vector3f(0.2f, 1, -0.7f).normalize(), new Vector3f(-0.2f, 1, 0.7f).normalize()};
    private static class_5944 shader;
    private static float fogStart;
    private static float fogEnd = 1;
    private static class_6854 fogShape = class_6854.field_36350;

    private RenderSystem() {}

    public static boolean isOnRenderThread() { return Thread.currentThread() == RENDER_THREAD; }

    public static void assertOnRenderThread() {
        if (!isOnRenderThread()) throw new IllegalStateException("Rendersystem called from wrong thread");
    }

    public static void recordRenderCall(RenderCall call) { QUEUE.add(call); }

    /** Runs the queued calls; the client calls it on the render thread at the start of each frame. */
    public static void replayQueue() {
        for (RenderCall call; (call = QUEUE.poll()) != null; ) call.execute();
    }

    public static class_5944 getShader() { return shader; }

    public static void setShader(Supplier<class_5944> supplier) { shader = supplier.get(); }

    public static int getShaderTexture(int unit) { return TEXTURES[unit]; }

    public static void setShaderTexture(int unit, int glId) { TEXTURES[unit] = glId; }

    /** Each texture identifier gets its own id, as the texture manager's upload does. */
    public static void setShaderTexture(int unit, class_2960 texture) {
        TEXTURES[unit] = TEXTURE_IDS.computeIfAbsent(texture, t -> TEXTURE_IDS.size() + 1);
    }

    public static Matrix4f getModelViewMatrix() { return MODEL_VIEW; }

    public static Matrix4f getProjectionMatrix() { return PROJECTION; }

    public static float[] getShaderColor() { return COLOR; }

    public static void setShaderColor(float r, float g, float b, float a) { COLOR[0] = r; COLOR[1] = g; COLOR[2] = b; COLOR[3] = a; }

    public static float[] getShaderFogColor() { return FOG_COLOR; }

    public static void setShaderFogColor(float r, float g, float b, float a) { FOG_COLOR[0] = r; FOG_COLOR[1] = g; FOG_COLOR[2] = b; FOG_COLOR[3] = a; }

    public static float getShaderFogStart() { return fogStart; }

    public static void setShaderFogStart(float start) { fogStart = start; }

    public static float getShaderFogEnd() { return fogEnd; }

    public static void setShaderFogEnd(float end) { fogEnd = end; }

    public static class_6854 getShaderFogShape() { return fogShape; }

    public static void setShaderFogShape(class_6854 shape) { fogShape = shape; }

    public static void setShaderLights(Vector3f light0, Vector3f light1) { LIGHTS[0].set(light0); LIGHTS[1].set(light1); }

    /** Writes the two light directions into the program's light uniforms. */
    public static void setupShaderLights(class_5944 program) {
        if (program.field_29475 != null) program.field_29475.method_1253(new float[]{LIGHTS[0].x, LIGHTS[0].y, LIGHTS[0].z});
        if (program.field_29476 != null) program.field_29476.method_1253(new float[]{LIGHTS[1].x, LIGHTS[1].y, LIGHTS[1].z});
    }

    public static void drawElements(int mode, int count, int type) {
        assertOnRenderThread();
        class_291.logDraw(1);
    }
}
