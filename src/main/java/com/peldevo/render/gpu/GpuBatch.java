/*
 * Collects armor draws per definition and submits up to eight instances in one instanced draw
 * using GpuBatch.shader. GpuArmor.render calls enqueue, which copies the bone, normal, tint and
 * light data into the definition's next slot. A batch is submitted when it fills, when the
 * captured render state stops matching, or on flush. beginFrame drops pending instances without
 * drawing, and clear also re-enables batching after a failure.
 */
package com.peldevo.render.gpu;

import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;

public final class GpuBatch {
    public static final int CAPACITY = 8;
    public static ShaderInstance shader;
    public static boolean entityScope;
    /**
     * Set only while a batched draw is in progress, then reset to null and 1 on both the success
     * and failure paths.
     */
    public static VertexBuffer drawingBuffer;
    public static int drawingInstances = 1;
    private static boolean failed;
    /**
     * Insertion order keeps flush submitting batches in the order their definitions were first
     * queued.
     */
    private static final Map<ObjArmorDefinition, Batch> batches =
            new LinkedHashMap<>();

    public static void clear() {
        batches.clear();
        entityScope = false;
        failed = false;
        drawingBuffer = null;
        drawingInstances = 1;
    }

    public static void beginFrame() {
        for (Batch batch : batches.values()) batch.count = 0;
        entityScope = false;
    }

    public static void flush() {
        for (Batch batch : batches.values()) if (batch.count > 0) batch.submit();
        entityScope = false;
    }

    public static boolean enqueue(ObjArmorDefinition definition, VertexBuffer buffer,
            int corners, float[] bones, float[] normals, int light,
            float r, float g, float b, float a) {
        // Refuses, so the caller draws immediately, unless entityScope is true, batching is
        // enabled, the batch shader exists, no earlier submit failed and the static Minecraft
        // check is false.
        if (!entityScope || !BertGpu.BATCHING.get() || shader == null || failed
                || Minecraft.m_91085_()) return false;
        // The buffer and corner count come from the first enqueue for a definition; later
        // arguments for it are ignored until clear empties the map, which GpuArmor.clear does
        // before closing buffers.
        Batch batch = batches.computeIfAbsent(definition,
                d -> new Batch(d, buffer, corners));
        RenderSystem.m_157461_(GpuArmor.shader);
        // Instances queued under a different view, projection, color, fog or light state are drawn
        // first, so each submitted batch shares one captured state.
        if (batch.count > 0 && !batch.state.matches()) batch.submit();
        // The first instance of a batch fixes the state that the whole batch will draw with.
        if (batch.count == 0) batch.state.capture();
        // Slot 2, for example, uses bones 256–383, normals 144–215 and data 32–47, where data
        // holds r, g, b, a and then the low and high 16 bits of light.
        int slot = batch.count++;
        System.arraycopy(bones, 0, batch.bones, slot * 128, 128);
        System.arraycopy(normals, 0, batch.normals, slot * 72, 72);
        int data = slot * 16;
        batch.data[data] = r; batch.data[data + 1] = g;
        batch.data[data + 2] = b; batch.data[data + 3] = a;
        batch.data[data + 4] = light & 0xFFFF;
        batch.data[data + 5] = light >>> 16 & 0xFFFF;
        // A full batch is drawn at once, so count never exceeds CAPACITY.
        if (batch.count == CAPACITY) batch.submit();
        return true;
    }

    private static final class Batch {
        final ObjArmorDefinition definition;
        final VertexBuffer buffer;
        final int corners;
        /**
         * Eight instances of eight part matrices: 8×16×8 = 1024 pose floats and 8×9×8 = 576 normal
         * floats.
         */
        final float[] bones = new float[CAPACITY * 16 * 8];
        final float[] normals = new float[CAPACITY * 9 * 8];
        final float[] data = new float[CAPACITY * 16];
        final float[] singleBones = new float[128];
        final float[] singleNormals = new float[72];
        final State state = new State();
        /**
         * state is the render state the queued instances were recorded under; saved holds the
         * caller's state during submit.
         */
        final State saved = new State();
        int count;

        Batch(ObjArmorDefinition definition, VertexBuffer buffer, int corners) {
            this.definition = definition; this.buffer = buffer; this.corners = corners;
        }

        void submit() {
            int instances = count;
            if (instances == 0) return;
            // Count is zeroed before drawing so a failed draw is not resubmitted by a later flush.
            count = 0;
            long start = GpuBench.begin();
            RenderSystem.m_157461_(GpuArmor.shader);
            // Save the caller's render state so it can be restored after the draw.
            saved.capture();
            net.minecraft.client.renderer.ShaderInstance previousShader =
                    RenderSystem.m_157196_();
            int previousTexture = RenderSystem.m_157203_(0);
            RenderType type = RenderType.m_110431_(definition.texture());
            try {
                state.apply();
                type.m_110185_();
                buffer.m_85921_();
                GpuBatch.shader.m_173348_("Bones").m_5941_(bones);
                GpuBatch.shader.m_173348_("Normals").m_5941_(normals);
                GpuBatch.shader.m_173348_("InstanceData").m_5941_(data);
                GpuBatch.drawingBuffer = buffer;
                GpuBatch.drawingInstances = instances;
                buffer.m_166867_(state.view, state.projection, GpuBatch.shader);
                GpuBench.batch(instances, start);
            } catch (RuntimeException ex) {
                // Failure disables batching until clear and replays each queued instance with the
                // immediate shader, unpacking its tint and casting the stored light halves back to
                // ints.
                failed = true;
                GpuArmor.LOG.error("Armor instancing failed; replaying queued instances with immediate GPU renderer and disabling batching until reload", ex);
                GpuBatch.drawingBuffer = null;
                GpuBatch.drawingInstances = 1;
                for (int i = 0; i < instances; i++) {
                    System.arraycopy(bones, i * 128, singleBones, 0, 128);
                    System.arraycopy(normals, i * 72, singleNormals, 0, 72);
                    GpuArmor.shader.m_173348_("Bones").m_5941_(singleBones);
                    GpuArmor.shader.m_173348_("Normals").m_5941_(singleNormals);
                    GpuArmor.shader.m_173348_("ArmorTint").m_5805_(
                            data[i * 16], data[i * 16 + 1], data[i * 16 + 2], data[i * 16 + 3]);
                    GpuArmor.shader.m_173348_("PackedLight").m_142326_(
                            (int) data[i * 16 + 4], (int) data[i * 16 + 5]);
                    buffer.m_166867_(state.view, state.projection, GpuArmor.shader);
                    GpuBench.immediate();
                }
                GpuBench.reason("batch_failure_replayed");
            } finally {
                GpuBatch.drawingBuffer = null;
                GpuBatch.drawingInstances = 1;
                VertexBuffer.m_85931_();
                type.m_110188_();
                // The caller's state returns after the render type is cleared: saved values first,
                // then the shader and texture unit 0.
                saved.apply();
                RenderSystem.m_157427_(() -> previousShader);
                RenderSystem.m_157453_(0, previousTexture);
            }
        }
    }

    private static final class State {
        final Matrix4f view = new Matrix4f();
        final Matrix4f projection = new Matrix4f();
        final float[] color = new float[4];
        final float[] fog = new float[4];
        final Vector3f light0 = new Vector3f();
        final Vector3f light1 = new Vector3f();
        float start; float end; FogShape shape;

        /**
         * Light directions are read from GpuArmor.shader fields, not from the batch shader.
         */
        void capture() {
            view.m_162210_(RenderSystem.m_157190_());
            projection.m_162210_(RenderSystem.m_157192_());
            System.arraycopy(RenderSystem.m_157197_(), 0, color, 0, 4);
            System.arraycopy(RenderSystem.m_157198_(), 0, fog, 0, 4);
            start = RenderSystem.m_157200_();
            end = RenderSystem.m_157199_();
            shape = RenderSystem.m_202041_();
            FloatBuffer lights0 = GpuArmor.shader.f_173313_.m_166761_();
            FloatBuffer lights1 = GpuArmor.shader.f_173314_.m_166761_();
            light0.m_122245_(lights0.get(0), lights0.get(1), lights0.get(2));
            light1.m_122245_(lights1.get(0), lights1.get(1), lights1.get(2));
        }

        /**
         * Exact float comparison: any change, however small, makes enqueue flush before queuing.
         */
        boolean matches() {
            FloatBuffer lights0 = GpuArmor.shader.f_173313_.m_166761_();
            FloatBuffer lights1 = GpuArmor.shader.f_173314_.m_166761_();
            return view.equals(RenderSystem.m_157190_())
                    && projection.equals(RenderSystem.m_157192_())
                    && Arrays.equals(color, RenderSystem.m_157197_())
                    && Arrays.equals(fog, RenderSystem.m_157198_())
                    && start == RenderSystem.m_157200_()
                    && end == RenderSystem.m_157199_()
                    && shape == RenderSystem.m_202041_()
                    && light0.m_122239_() == lights0.get(0)
                    && light0.m_122260_() == lights0.get(1)
                    && light0.m_122269_() == lights0.get(2)
                    && light1.m_122239_() == lights1.get(0)
                    && light1.m_122260_() == lights1.get(1)
                    && light1.m_122269_() == lights1.get(2);
        }

        /**
         * Matrices are not applied here; submit passes the captured view and projection straight
         * to the draw.
         */
        void apply() {
            RenderSystem.m_157429_(color[0], color[1], color[2], color[3]);
            RenderSystem.m_157438_(fog[0], fog[1], fog[2], fog[3]);
            RenderSystem.m_157445_(start);
            RenderSystem.m_157443_(end);
            RenderSystem.m_202160_(shape);
            RenderSystem.m_157450_(light0, light1);
        }
    }
}
