/*
 * Groups armor draws that share a definition and identical render state into instanced draws of up
 * to CAPACITY copies. enqueue copies one instance's bone matrices, normal matrices, tint and light
 * into its definition's Batch. A batch is drawn when it is full, when global state differs from
 * what its first instance captured, or on flush. Any instancing failure replays the queued
 * instances through the immediate shader and turns batching off until clear.
 */
package com.obnevio.bertgpu;

import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_291;
import net.minecraft.class_310;
import net.minecraft.class_5944;
import net.minecraft.class_6854;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class GpuBatch {
	/**
	 * enqueue accepts nothing unless entityScope is true, and beginFrame and flush reset it to
	 * false. drawingBuffer and drawingInstances describe the draw in progress and are null and 1
	 * otherwise. The LinkedHashMap makes flush submit batches in first-use order.
	 */
	public static final int CAPACITY = 8; public static class_5944 shader; public static boolean entityScope; public static class_291 drawingBuffer; public static int drawingInstances = 1; private static boolean failed; private static final Map<ObjArmorDefinition, Batch> batches = new LinkedHashMap<>();
	public static void clear() { batches.clear(); entityScope = false; failed = false; drawingBuffer = null; drawingInstances = 1; }
	/**
	 * Drops queued instances without drawing them.
	 */
	public static void beginFrame() { for (Batch batch : batches.values()) batch.count = 0; entityScope = false; }
	public static void flush() { for (Batch batch : batches.values()) if (batch.count > 0) batch.submit(); entityScope = false; }
	public static boolean enqueue(ObjArmorDefinition definition, class_291 buffer, int vertices, float[] matrices, float[] normals, int light, float r, float g, float b, float a) {
		// Returning false sends the caller to the immediate path.
		if (!entityScope || !BertGpu.BATCHING.get() || shader == null || failed || class_310.method_29611()) return false;
		// The buffer and vertex count are fixed by the first enqueue for a definition; later calls
		// reuse them until clear.
		Batch batch = batches.computeIfAbsent(definition, key -> new Batch(key, buffer, vertices));
		// Lights are set up before the comparison so matches sees this draw's light directions.
		RenderSystem.setupShaderLights(GpuArmor.shader);
		// On a state change the queued instances are drawn with their own captured state first;
		// this instance then starts a new batch that captures the current state.
		if (batch.count > 0 && !batch.state.matches()) batch.submit();
		if (batch.count == 0) batch.state.capture();
		// Slot s uses bones from s*128, normals from s*72 and 16 data floats from s*16, of which
		// the first six hold r, g, b, a and the two light halves; slot 2 starts at 256, 144 and
		// 32. A batch reaching CAPACITY is drawn at once.
		int slot = batch.count++; System.arraycopy(matrices, 0, batch.bones, slot * 128, 128); System.arraycopy(normals, 0, batch.normals, slot * 72, 72); int data = slot * 16; batch.data[data] = r; batch.data[data+1] = g; batch.data[data+2] = b; batch.data[data+3] = a; batch.data[data+4] = light & 0xffff; batch.data[data+5] = (light >>> 16) & 0xffff; if (batch.count == CAPACITY) batch.submit(); return true;
	}

	private static final class Batch {
		/**
		 * Arrays are sized for CAPACITY instances: 1024 is 8 times 128 and 576 is 8 times 72.
		 * saved holds the global state to put back after a draw.
		 */
		final ObjArmorDefinition definition; final class_291 buffer; final int vertices; final float[] bones = new float[1024]; final float[] normals = new float[576]; final float[] data = new float[16 * CAPACITY]; final float[] singleBones = new float[128]; final float[] singleNormals = new float[72]; final State state = new State(); final State saved = new State(); int count;
		Batch(ObjArmorDefinition definition, class_291 buffer, int vertices) { this.definition = definition; this.buffer = buffer; this.vertices = vertices; }
		void submit() {
			// count is zeroed before drawing so a failing draw is never queued again, and saved
			// records the live state before state.apply overwrites it.
			int instances = count; if (instances == 0) return; count = 0; long start = GpuBench.begin(); RenderSystem.setupShaderLights(GpuArmor.shader); saved.capture();
			class_5944 previous = RenderSystem.getShader(); int texture = RenderSystem.getShaderTexture(0); class_1921 type = class_1921.method_25448(definition.texture());
			// On exception, failed is set and each instance is drawn alone with the immediate
			// shader, using its own slices of the arrays and the captured matrices; the finally
			// still restores state after that return.
			try {
				// The captured view and projection go straight to the draw because apply does not
				// set matrices.
				state.apply(); type.method_23516(); buffer.method_1353(); shader.method_34582("Bones").method_1253(bones); shader.method_34582("Normals").method_1253(normals); shader.method_34582("InstanceData").method_1253(data); drawingBuffer = buffer; drawingInstances = instances; buffer.method_34427(state.view, state.projection, shader); GpuBench.batch(instances, start);
			} catch (RuntimeException ex) { failed = true; GpuArmor.LOG.error("Armor instancing failed; replaying queued instances with immediate GPU renderer and disabling batching until reload", ex); drawingBuffer = null; drawingInstances = 1; for (int i = 0; i < instances; i++) { System.arraycopy(bones, i*128, singleBones, 0, 128); System.arraycopy(normals, i*72, singleNormals, 0, 72); GpuArmor.shader.method_34582("Bones").method_1253(singleBones); GpuArmor.shader.method_34582("Normals").method_1253(singleNormals); GpuArmor.shader.method_34582("ArmorTint").method_1254(data[i*16], data[i*16+1], data[i*16+2], data[i*16+3]); GpuArmor.shader.method_34582("PackedLight").method_35650((int)data[i*16+4], (int)data[i*16+5]); buffer.method_34427(state.view, state.projection, GpuArmor.shader); GpuBench.immediate(); } GpuBench.reason("batch_failure_replayed"); return;
			} finally { drawingBuffer = null; drawingInstances = 1; class_291.method_1354(); type.method_23518(); saved.apply(); RenderSystem.setShader(() -> previous); RenderSystem.setShaderTexture(0, texture); }
		}
	}

	/**
	 * Snapshot of the global state that affects armor drawing: matrices, shader color, fog color,
	 * range and shape, and two light directions read from the immediate shader's light uniforms.
	 */
	private static final class State {
		final Matrix4f view = new Matrix4f(); final Matrix4f projection = new Matrix4f(); final float[] color = new float[4]; final float[] fog = new float[4]; final Vector3f light0 = new Vector3f(); final Vector3f light1 = new Vector3f(); float start; float end; class_6854 shape;
		void capture() {
			view.set(RenderSystem.getModelViewMatrix()); projection.set(RenderSystem.getProjectionMatrix()); System.arraycopy(RenderSystem.getShaderColor(), 0, color, 0, 4); System.arraycopy(RenderSystem.getShaderFogColor(), 0, fog, 0, 4); start = RenderSystem.getShaderFogStart(); end = RenderSystem.getShaderFogEnd(); shape = RenderSystem.getShaderFogShape(); light0.set(0, GpuArmor.shader.field_29475.method_35664()); light1.set(0, GpuArmor.shader.field_29476.method_35664());
		}
		/**
		 * Comparison uses exact float equality, so any change at all starts a new batch.
		 */
		boolean matches() {
			FloatBuffer l0 = GpuArmor.shader.field_29475.method_35664(), l1 = GpuArmor.shader.field_29476.method_35664(); return view.equals(RenderSystem.getModelViewMatrix()) && projection.equals(RenderSystem.getProjectionMatrix()) && Arrays.equals(color, RenderSystem.getShaderColor()) && Arrays.equals(fog, RenderSystem.getShaderFogColor()) && start == RenderSystem.getShaderFogStart() && end == RenderSystem.getShaderFogEnd() && shape == RenderSystem.getShaderFogShape() && light0.x == l0.get(0) && light0.y == l0.get(1) && light0.z == l0.get(2) && light1.x == l1.get(0) && light1.y == l1.get(1) && light1.z == l1.get(2);
		}
		/**
		 * Restores color, fog and lights; matrices are left to the caller.
		 */
		void apply() { RenderSystem.setShaderColor(color[0], color[1], color[2], color[3]); RenderSystem.setShaderFogColor(fog[0], fog[1], fog[2], fog[3]); RenderSystem.setShaderFogStart(start); RenderSystem.setShaderFogEnd(end); RenderSystem.setShaderFogShape(shape); RenderSystem.setShaderLights(light0, light1); }
	}
}
