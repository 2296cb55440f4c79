/*
 * Draws armor meshes on the GPU as an optional path: render returns false, with a recorded reason,
 * whenever it cannot handle a call, leaving the caller to draw the usual way. Each armor
 * definition is baked once, on the render thread, into an uploaded vertex buffer whose vertices
 * carry a bone index. On every draw the pose of each body part is written into shared matrix
 * arrays, which GpuBatch either queues or the immediate shader reads as uniforms. Cached meshes,
 * failed definitions, the reserved byte total and the draw-failure flag are static and are reset
 * only by clear.
 */
package com.obnevio.bertgpu;

import com.belvevik.bertsarmor.client.model.RawObjMesh;
import com.belvevik.bertsarmor.client.model.RawObjMeshCache;
import com.belvevik.bertsarmor.item.ObjArmorBodyPart;
import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.belvevik.bertsarmor.item.ObjArmorPiece;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1921;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_572;
import net.minecraft.class_5944;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_9799;
import net.minecraft.class_9801;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GpuArmor {
	public static final Logger LOG = LoggerFactory.getLogger("BertGpu");
	public static class_5944 shader;
	private static final Map<ObjArmorDefinition, Mesh> CACHE = new HashMap<>();
	private static final Set<ObjArmorDefinition> FAILED = new HashSet<>();
	/**
	 * Total vertex bytes that all cached meshes may reserve, 64 MiB; build refuses a mesh that
	 * would push reserved past it.
	 */
	private static final long BUDGET = 64L << 20;
	private static long reserved;
	private static boolean drawFailed;
	/**
	 * One 4x4 matrix of 16 floats per body part, indexed by ordinal, so 128 floats hold 8 parts;
	 * NORMALS holds the matching 3x3 matrices at 9 floats each. Both arrays are shared, so their
	 * contents hold only until the next render call.
	 */
	private static final float[] MATRICES = new float[128];
	private static final float[] NORMALS = new float[72];
	private static final class_4587 LOCAL = new class_4587();

	public static long bytes() {
		return reserved;
	}

	/**
	 * Closes GPU buffers, so it must run on the render thread; from any other thread it
	 * reschedules itself and returns at once. Batches are cleared first because they hold the
	 * buffers closed next. Emptying FAILED and zeroing reserved and drawFailed lets every
	 * definition be built again.
	 */
	public static void clear() {
		if (!RenderSystem.isOnRenderThread()) {
			RenderSystem.recordRenderCall(GpuArmor::clear);
			return;
		}
		GpuBatch.clear();
		CACHE.values().forEach(m -> m.buffer.close());
		CACHE.clear();
		FAILED.clear();
		reserved = 0;
		drawFailed = false;
		RawObjMeshCache.clear();
	}

	private static boolean reject(String why) {
		GpuBench.reason(why);
		return false;
	}

	/**
	 * Returns true only when the armor was queued or drawn here; every other outcome goes through
	 * reject and returns false. Light is a packed int whose low and high 16 bits reach the shader
	 * separately: 0x00F000F0 gives 240 and 240. Overlay is accepted but not used.
	 */
	public static boolean render(class_572<?> model, ObjArmorDefinition preset, class_4587 poses, class_4588 consumer,
			int light, int overlay, float r, float g, float b, float a) {
		if (!BertGpu.ENABLED.get()) return reject("disabled");
		if (preset == null) return reject("no_definition");
		// The comparison is on the exact class, so only that builder or the one named by string
		// passes; subclasses are rejected.
		if (consumer.getClass() != class_287.class && !consumer.getClass().getName().equals("me.jellysquid.mods.sodium.client.render.vertex.buffer.SodiumBufferBuilder")) return reject("consumer:" + consumer.getClass().getSimpleName());
		if (FabricLoader.getInstance().isModLoaded("oculus") || FabricLoader.getInstance().isModLoaded("iris")) return reject("shader_mod_present");
		if (a != 1f) return reject("nonopaque_tint");
		if (shader == null || drawFailed) return reject("shader_unavailable");
		if (FAILED.contains(preset)) return reject("cache_failed");
		Mesh mesh = CACHE.get(preset);
		// A mesh is built at most once per definition. A failed build puts the definition in
		// FAILED, so it is not retried until clear, and the finally still reports the build time.
		if (mesh == null) {
			long begin = GpuBench.begin();
			try { mesh = build(preset); CACHE.put(preset, mesh); reserved += mesh.bytes; }
			catch (RuntimeException ex) { FAILED.add(preset); LOG.error("GPU armor cache failed for {}; retaining original renderer", preset.itemId(), ex); return reject("cache_build_failure");
			} finally { GpuBench.build(begin); }
		}
		long begin = GpuBench.begin();
		for (ObjArmorBodyPart part : ObjArmorBodyPart.values()) {
			// Each part is posed between its own push and pop, leaving the caller's stack
			// unchanged. Part p writes its matrix from float p*16 and its normal matrix from p*9;
			// ordinal 3 writes from 48 and 27.
			poses.method_22903(); try { applyPart(model, part, poses); poses.method_23760().method_23761().get(MATRICES, part.ordinal() * 16); poses.method_23760().method_23762().get(NORMALS, part.ordinal() * 9); } finally { poses.method_22909(); }
		}
		// If batching takes the instance nothing is drawn now, and only preparation time is
		// reported.
		if (GpuBatch.enqueue(preset, mesh.buffer, mesh.vertices, MATRICES, NORMALS, light, r, g, b, a)) { GpuBench.draw(begin == 0 ? 0 : System.nanoTime() - begin, 0, mesh.vertices); return true; }
		shader.method_34582("Bones").method_1253(MATRICES); shader.method_34582("Normals").method_1253(NORMALS); shader.method_34582("ArmorTint").method_1254(r, g, b, a); shader.method_34582("PackedLight").method_35650(light & 0xffff, (light >>> 16) & 0xffff);
		long prepared = begin == 0 ? 0 : System.nanoTime();
		// The current shader and texture 0 are saved so the finally block can restore them however
		// the draw ends.
		class_1921 type = class_1921.method_25448(preset.texture()); class_5944 previousShader = RenderSystem.getShader(); int previousTexture = RenderSystem.getShaderTexture(0);
		boolean submitted = false;
		type.method_23516();
		try {
			// A draw exception sets drawFailed, which disables the GPU path for every definition
			// until clear. The finally still unbinds the buffer and ends the render type.
			mesh.buffer.method_1353(); mesh.buffer.method_34427(RenderSystem.getModelViewMatrix(), RenderSystem.getProjectionMatrix(), shader); submitted = true;
		} catch (RuntimeException ex) { drawFailed = true; LOG.error("GPU armor draw failed; disabling GPU path until reload", ex);
		} finally { class_291.method_1354(); type.method_23518(); RenderSystem.setShader(() -> previousShader); RenderSystem.setShaderTexture(0, previousTexture); }
		if (!submitted) return reject("draw_failure");
		GpuBench.immediate(); GpuBench.draw(begin == 0 ? 0 : prepared - begin, begin == 0 ? 0 : System.nanoTime() - prepared, mesh.vertices); return true;
	}

	/**
	 * Skirt parts have no model part of their own. They sit at the midpoint of two leg parts,
	 * whose positions are in 1/16 units and so are divided by 16, and take the left part's first
	 * two rotations. On the third axis SKIRT_FRONT uses the smaller of the two angles and any
	 * other skirt part the larger. Every part then gets its fixed offset after its own transform.
	 */
	public static void applyPart(class_572<?> model, ObjArmorBodyPart part, class_4587 poses) {
		if (part.isSkirt()) {
			class_630 left = model.field_3397;
			class_630 right = model.field_3392;
            float x = (left.field_3657 + right.field_3657) * 0.5f;
            float y = (left.field_3656 + right.field_3656) * 0.5f;
            float z = (left.field_3655 + right.field_3655) * 0.5f;
            float rot = part == ObjArmorBodyPart.SKIRT_FRONT ? Math.min(left.field_3654, right.field_3654) : Math.max(left.field_3654, right.field_3654);
			poses.method_46416(x / 16f, y / 16f, z / 16f);
			if (left.field_3674 != 0) poses.method_22907(class_7833.field_40718.rotation(left.field_3674));
			if (left.field_3675 != 0) poses.method_22907(class_7833.field_40716.rotation(left.field_3675));
			if (rot != 0) poses.method_22907(class_7833.field_40714.rotation(rot));
        } else part.getPart(model).method_22703(poses);
        poses.method_46416(part.offsetX(), part.offsetY(), part.offsetZ());
	}

	/**
	 * Each piece is rendered through Capture with bone set to its body part's ordinal, so one
	 * buffer carries every part. The total must be a nonzero multiple of 4 corners, and corners
	 * times vertex size must fit BUDGET minus reserved. The scratch allocation is closed on every
	 * exit.
	 */
	private static Mesh build(ObjArmorDefinition preset) {
		RenderSystem.assertOnRenderThread();
		class_9799 allocation = new class_9799(262_144); class_287 builder = new class_287(allocation, class_293.class_5596.field_27382, class_290.field_1580); Capture capture = new Capture(builder);
		try {
			for (ObjArmorPiece piece : preset.pieces()) {
				RawObjMesh raw = RawObjMeshCache.get(piece.objLocation());
				if (raw == null) throw new IllegalArgumentException("missing mesh " + piece.objLocation());
				capture.bone = piece.bodyPart().ordinal(); raw.render(LOCAL, capture, 0, 0, 1f, 1f, 1f, 1f);
			}
			long bytes = (long) capture.count * class_290.field_1580.method_1362();
			if (capture.count == 0 || capture.count % 4 != 0 || bytes > BUDGET - reserved) throw new IllegalArgumentException("geometry count/budget");
			// On upload failure the buffer is closed before rethrowing, and the buffer is unbound
			// in every case.
			class_9801 rendered = builder.method_60800(); class_291 buffer = new class_291(class_291.class_8555.field_44793); try { buffer.method_1353(); buffer.method_1352(rendered); } catch (RuntimeException ex) { buffer.close(); throw ex; } finally { class_291.method_1354(); }
			LOG.info("GPU armor cached: {} corners={} bytes={} parts={}", preset.itemId(), capture.count, bytes, preset.pieces().size()); return new Mesh(buffer, capture.count, bytes);
		} finally { allocation.close(); }
	}

	private record Mesh(class_291 buffer, int vertices, long bytes) {}
	/**
	 * Forwards vertex data to the builder, except that method_60796 writes (bone, 0) instead of
	 * its arguments and method_22921 writes (0, 0). Positions that are not finite throw, which
	 * makes build fail.
	 */
	private static final class Capture implements class_4588 {
		final class_287 output; int bone; int count;
		Capture(class_287 output) { this.output = output; }
		@Override public class_4588 method_22912(float x, float y, float z) { if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) throw new IllegalArgumentException("nonfinite position"); output.method_22912(x, y, z); return this; }
		@Override public class_4588 method_1336(int r, int g, int b, int a) { output.method_1336(r, g, b, a); return this; }
		@Override public class_4588 method_22913(float u, float v) { output.method_22913(u, v); return this; }
		@Override public class_4588 method_60796(int u, int v) { output.method_60796(bone, 0); return this; }
		@Override public class_4588 method_22921(int u, int v) { output.method_22921(0, 0); return this; }
		/**
		 * Each method_22914 call counts one corner; beyond 262,144 corners the build is aborted.
		 */
		@Override public class_4588 method_22914(float x, float y, float z) { output.method_22914(x, y, z); if (++count > 262_144) throw new IllegalArgumentException("mesh corner limit"); return this; }
	}
}
