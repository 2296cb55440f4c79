/*
 * Caches each armor definition's OBJ pieces as one persistent vertex buffer whose vertices carry a
 * body-part bone index, then draws it with a shader that poses every part by its own matrix.
 * render runs a chain of rejections, builds or fetches the Mesh, and fills per-part pose and
 * normal matrices from the humanoid model. It then hands the instance to GpuBatch or draws it
 * immediately. Cached meshes, failed definitions, reserved bytes and the draw-failure flag persist
 * until clear, which the reload listener calls; a false return tells the caller to use its own
 * renderer.
 */
package com.peldevo.render.gpu;

import com.belvevik.bertsarmor.client.model.RawObjMesh;
import com.belvevik.bertsarmor.client.model.RawObjMeshCache;
import com.belvevik.bertsarmor.item.ObjArmorBodyPart;
import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.belvevik.bertsarmor.item.ObjArmorPiece;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Vector3f;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GpuArmor {
    public static final Logger LOG = LoggerFactory.getLogger("BertGpu");
    public static ShaderInstance shader;
    private static final Map<ObjArmorDefinition, Mesh> CACHE = new HashMap<>();
    private static final Set<ObjArmorDefinition> FAILED = new HashSet<>();
    /**
     * Total upload cap; build rejects a mesh above BUDGET minus reserved, so with 60 MiB reserved
     * a 5 MiB mesh fails and its definition joins FAILED.
     */
    private static final long BUDGET = 64L * 1024L * 1024L;
    private static long reserved;
    private static boolean drawFailed;
    /**
     * Scratch for render, indexed by part ordinal: 16 floats per pose matrix and 9 per normal
     * matrix, sized for eight parts (8×16=128, 8×9=72); GpuBatch.enqueue copies them out.
     */
    private static final float[] MATRICES = new float[128];
    private static final float[] NORMALS = new float[72];
    private static final PoseStack LOCAL = new PoseStack();
    private static final FloatBuffer MATRIX_SCRATCH = ByteBuffer.allocateDirect(64)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();

    public static long bytes() { return reserved; }

    public static void clear() {
        // If the first RenderSystem check is false, clear is handed to RenderSystem and returns;
        // state is reset only on the path where that check passes.
        if (!RenderSystem.m_69586_()) {
            RenderSystem.m_69879_(GpuArmor::clear);
            return;
        }
        // Batches go first since they reference the vertex buffers closed on the next line.
        GpuBatch.clear();
        CACHE.values().forEach(mesh -> mesh.buffer.close());
        CACHE.clear();
        FAILED.clear();
        reserved = 0L;
        drawFailed = false;
        RawObjMeshCache.clear();
    }

    private static boolean reject(String why) {
        GpuBench.reason(why);
        return false;
    }

    public static boolean render(HumanoidModel<?> model, ObjArmorDefinition preset, PoseStack poses,
            VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        if (!BertGpu.ENABLED.get()) return reject("disabled");
        if (preset == null) return reject("no_definition");
        // Only an exact BufferBuilder or the Sodium builder, matched by class name, is accepted;
        // subclasses are rejected too.
        if (consumer.getClass() != BufferBuilder.class
                && !consumer.getClass().getName().equals("me.jellysquid.mods.sodium.client.render.vertex.buffer.SodiumBufferBuilder"))
            return reject("consumer:" + consumer.getClass().getSimpleName());
        if (ModList.get().isLoaded("oculus") || ModList.get().isLoaded("iris"))
            return reject("shader_mod_present");
        if (a != 1.0F) return reject("nonopaque_tint");
        if (shader == null || drawFailed) return reject("shader_unavailable");
        // A definition that failed to build stays rejected until clear, instead of being rebuilt
        // every frame.
        if (FAILED.contains(preset)) return reject("cache_failed");

        Mesh mesh = CACHE.get(preset);
        // A miss builds, stores and adds the mesh bytes to reserved; a RuntimeException marks the
        // definition failed, and build time is reported either way.
        if (mesh == null) {
            long built = GpuBench.begin();
            try {
                mesh = build(preset);
                CACHE.put(preset, mesh);
                reserved += mesh.bytes;
            } catch (RuntimeException ex) {
                FAILED.add(preset);
                LOG.error("GPU armor cache failed for {}; retaining original renderer", preset.itemId(), ex);
                return reject("cache_build_failure");
            } finally {
                GpuBench.build(built);
            }
        }

        long boneStart = GpuBench.begin();
        // Each part gets its own push and pop, so the caller's stack is restored even if applyPart
        // throws.
        for (ObjArmorBodyPart part : ObjArmorBodyPart.values()) {
            poses.m_85836_();
            try {
                applyPart(model, part, poses);
                MATRIX_SCRATCH.clear();
                poses.m_85850_().m_85861_().m_27650_(MATRIX_SCRATCH);
                for (int i = 0; i < 16; i++) MATRICES[part.ordinal() * 16 + i] = MATRIX_SCRATCH.get(i);
                MATRIX_SCRATCH.clear();
                poses.m_85850_().m_85864_().m_152780_(MATRIX_SCRATCH);
                for (int i = 0; i < 9; i++) NORMALS[part.ordinal() * 9 + i] = MATRIX_SCRATCH.get(i);
            } finally {
                poses.m_85849_();
            }
        }
        // True means GpuBatch copied the matrices and will draw later, so only bone-setup time is
        // reported here.
        if (GpuBatch.enqueue(preset, mesh.buffer, mesh.vertices, MATRICES, NORMALS, light, r, g, b, a)) {
            // A boneStart of 0 means timing is off, and durations are then reported as 0.
            GpuBench.draw(boneStart == 0L ? 0L : System.nanoTime() - boneStart, 0L, mesh.vertices);
            return true;
        }

        shader.m_173348_("Bones").m_5941_(MATRICES);
        shader.m_173348_("Normals").m_5941_(NORMALS);
        shader.m_173348_("ArmorTint").m_5805_(r, g, b, a);
        // Light splits into low and high 16 bits: 0x00F000F0 gives (240, 240).
        shader.m_173348_("PackedLight").m_142326_(light & 0xFFFF, light >>> 16 & 0xFFFF);

        long drawStart = boneStart == 0L ? 0L : System.nanoTime();
        RenderType type = RenderType.m_110431_(preset.texture());
        // The current shader and the texture unit 0 binding are saved for the finally block to
        // restore.
        var previousShader = RenderSystem.m_157196_();
        int previousTexture = RenderSystem.m_157203_(0);
        boolean drawn = false;
        type.m_110185_();
        try {
            mesh.buffer.m_85921_();
            mesh.buffer.m_166867_(RenderSystem.m_157190_(), RenderSystem.m_157192_(), shader);
            drawn = true;
        } catch (RuntimeException ex) {
            // One draw exception disables this path for every definition until clear.
            drawFailed = true;
            LOG.error("GPU armor draw failed; disabling GPU path until reload", ex);
        } finally {
            VertexBuffer.m_85931_();
            type.m_110188_();
            RenderSystem.m_157427_(() -> previousShader);
            RenderSystem.m_157453_(0, previousTexture);
        }
        if (!drawn) return reject("draw_failure");
        GpuBench.immediate();
        GpuBench.draw(boneStart == 0L ? 0L : drawStart - boneStart,
                boneStart == 0L ? 0L : System.nanoTime() - drawStart, mesh.vertices);
        return true;
    }

    public static void applyPart(HumanoidModel<?> model, ObjArmorBodyPart part, PoseStack poses) {
        // Skirt parts follow both legs: they take the average leg position, plus the smaller leg
        // rotation on the first axis for the front or the larger for the back. Legs at -0.5 and
        // 0.5 give -0.5 and 0.5. The other two rotations come from the left leg only.
        if (part.isSkirt()) {
            ModelPart left = model.f_102814_;
            ModelPart right = model.f_102813_;
            float x = (left.f_104200_ + right.f_104200_) * 0.5F;
            float y = (left.f_104201_ + right.f_104201_) * 0.5F;
            float z = (left.f_104202_ + right.f_104202_) * 0.5F;
            float rot = part == ObjArmorBodyPart.SKIRT_FRONT ? Math.min(left.f_104203_, right.f_104203_)
                    : Math.max(left.f_104203_, right.f_104203_);
            poses.m_85837_(x / 16.0F, y / 16.0F, z / 16.0F);
            if (left.f_104205_ != 0.0F) poses.m_85845_(Vector3f.f_122227_.m_122270_(left.f_104205_));
            if (left.f_104204_ != 0.0F) poses.m_85845_(Vector3f.f_122225_.m_122270_(left.f_104204_));
            if (rot != 0.0F) poses.m_85845_(Vector3f.f_122223_.m_122270_(rot));
        } else {
            part.getPart((HumanoidModel<? extends LivingEntity>) model).m_104299_(poses);
        }
        // Per-part offsets apply last, after either transform.
        poses.m_85837_(part.offsetX(), part.offsetY(), part.offsetZ());
    }

    private static Mesh build(ObjArmorDefinition preset) {
        RenderSystem.m_187554_();
        BufferBuilder builder = new BufferBuilder(1 << 18);
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85812_);
        Capture capture = new Capture(builder);
        try {
            // Pieces render through the untouched LOCAL stack, so vertices stay in mesh space and
            // the shader applies the bones.
            for (ObjArmorPiece piece : preset.pieces()) {
                RawObjMesh mesh = RawObjMeshCache.get(piece.objLocation());
                if (mesh == null) throw new IllegalArgumentException("missing mesh " + piece.objLocation());
                // Every vertex of this piece then stores this body part's ordinal as its bone.
                capture.bone = piece.bodyPart().ordinal();
                mesh.render(LOCAL, capture, 0, 0, 1.0F, 1.0F, 1.0F, 1.0F);
            }
            long bytes = (long) capture.count * DefaultVertexFormat.f_85812_.m_86020_();
            // QUADS mode needs a nonzero multiple of 4 corners, and the bytes must fit within the
            // remaining budget.
            if (capture.count == 0 || capture.count % 4 != 0 || bytes > BUDGET - reserved) {
                throw new IllegalArgumentException("geometry count/budget");
            }
            BufferBuilder.RenderedBuffer rendered = builder.m_231175_();
            VertexBuffer buffer = new VertexBuffer();
            try {
                buffer.m_85921_();
                buffer.m_231221_(rendered);
            } catch (RuntimeException ex) {
                // A failed upload closes the new buffer; the unbind in finally always runs.
                buffer.close();
                throw ex;
            } finally {
                VertexBuffer.m_85931_();
            }
            LOG.info("GPU armor cached: {} corners={} bytes={} parts={}",
                    preset.itemId(), capture.count, bytes, preset.pieces().size());
            return new Mesh(buffer, capture.count, bytes);
        } catch (RuntimeException ex) {
            // The builder is cleaned up when the first call reports it still active, and render
            // then marks the definition failed.
            if (builder.m_85732_()) builder.m_85730_();
            throw ex;
        }
    }

    private record Mesh(VertexBuffer buffer, int vertices, long bytes) {}

    private static final class Capture implements VertexConsumer {
        final BufferBuilder output;
        int bone;
        int count;
        Capture(BufferBuilder output) { this.output = output; }

        public VertexConsumer m_5483_(double x, double y, double z) {
            if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z))
                throw new IllegalArgumentException("nonfinite position");
            output.m_5483_(x, y, z);
            return this;
        }

        public VertexConsumer m_6122_(int r, int g, int b, int a) { output.m_6122_(r, g, b, a); return this; }

        public VertexConsumer m_7421_(float u, float v) { output.m_7421_(u, v); return this; }

        // The overlay slot carries the bone index for the shader.
        public VertexConsumer m_7122_(int u, int v) { output.m_7122_(bone, 0); return this; }

        /**
         * This pair is always stored as zero; light arrives per draw through the PackedLight value
         * instead.
         */
        public VertexConsumer m_7120_(int u, int v) { output.m_7120_(0, 0); return this; }

        public VertexConsumer m_5601_(float x, float y, float z) { output.m_5601_(x, y, z); return this; }

        public void m_5752_() {
            // Caps a mesh at 262144 vertices; build checks the same count against the quad and
            // budget rules.
            if (++count > (1 << 18)) throw new IllegalArgumentException("mesh corner limit");
            output.m_5752_();
        }

        public void m_7404_(int r, int g, int b, int a) { throw new UnsupportedOperationException(); }

        public void m_141991_() {}
    }
}
