/*
 * Tests the GPU armor path end to end on a booted host, with every test sharing the static HOST,
 * its world and its meshbench counters. frame() writes the client config, constructs BertGpu again
 * so the new settings apply, equips the chest armor on each wearer, renders one client frame and
 * returns the draws logged during it. Its finally block then empties the slots, removes the added
 * players and restores the default config, so each test starts enabled with batching on. The first
 * meshbench run starts a measurement and the next one prints it, so each test that reads counters
 * runs the command twice.
 */
package com.obnevio.bertgpu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvevik.bertsarmor.client.model.ObjArmorHumanoidModel;
import com.belvevik.bertsarmor.item.ModItems;
import com.belvevik.bertsarmor.item.ObjArmorBodyPart;
import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.belvevik.bertsarmor.item.ObjArmorItem;
import com.belvevik.bertsarmor.item.ObjArmorPiece;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_287;
import net.minecraft.class_291;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class GpuArmorTest {
	private static final Host HOST = Host.boot();
	private static final ObjArmorItem ITEM = (ObjArmorItem) ModItems.SIX_B23_BODY_ARMOR.get();

	@Test
	void threeWearersMakeOneInstancedDrawAfterEntities() throws IOException {
		HOST.client.method_1521();
		// This run only starts counting, so the frame below is measured, and the print at the
		// later run covers just that frame.
		assertEquals("Armor measurement started; run /meshbench again to print it", HOST.run("meshbench").get(0));
		List<class_291.Draw> draws = frame(true, true, HOST.clientPlayer, player(2), player(4));
		List<String> bench = HOST.run("/meshbench");
		assertEquals(1, draws.size());
		class_291.Draw draw = draws.get(0);
		assertEquals(3, draw.instances());
		// The wearers share one mesh, so the single batched draw carries 4 vertices for all 3
		// instances.
		assertEquals(4, draw.vertices());
		assertEquals(GpuBatch.shader, draw.shader());
		// 4 vertices at 36 bytes each give 144, which holds only if the mesh was uploaded once for
		// all wearers.
		assertEquals(4 * 36, GpuArmor.bytes());
		for (int i = 0; i < 3; i++) {
			// The body bone (part 1) of instance i stands at its wearer's x; tint white, full light.
			assertEquals(2 * i, draw.uniforms().get("Bones")[(i * 8 + 1) * 16 + 12], 1e-5);
			float[] data = draw.uniforms().get("InstanceData");
			// InstanceData uses a stride of 16 floats per instance: RGBA first, then the two light
			// values, which are the halves of 0xF000F0.
			assertEquals(List.of(1f, 1f, 1f, 1f, 240f, 240f), List.of(data[i * 16], data[i * 16 + 1], data[i * 16 + 2], data[i * 16 + 3], data[i * 16 + 4], data[i * 16 + 5]));
		}
		// Header, GPU, fallback, builds, immediate, batched.
		assertTrue(bench.get(1).startsWith("GPU renders: 3,") && bench.get(3).startsWith("Builds: 1,") && bench.get(5).startsWith("Batched draws: 1 (3 instances)"), bench.toString());
	}

	@Test
	void withoutBatchingEachWearerDrawsImmediately() throws IOException {
		List<class_291.Draw> draws = frame(true, false, HOST.clientPlayer, player(2), player(4));
		assertEquals(3, draws.size());
		for (class_291.Draw draw : draws) {
			assertEquals(1, draw.instances());
			// Without batching, each draw uses the single-wearer shader and gets tint and light as
			// per-draw uniforms rather than instance data.
			assertEquals(GpuArmor.shader, draw.shader());
			assertEquals(List.of(1f, 1f, 1f, 1f), List.of(draw.uniforms().get("ArmorTint")[0], draw.uniforms().get("ArmorTint")[1], draw.uniforms().get("ArmorTint")[2], draw.uniforms().get("ArmorTint")[3]));
			assertEquals(240f, draw.uniforms().get("PackedLight")[1]);
		}
	}

	@Test
	void fallbacksLeaveTheDrawingToTheObjRendererAndCountTheirReason() throws IOException {
		HOST.run("meshbench");
		// With the renderer disabled, nothing reaches the vertex buffer log, but this frame adds
		// the "disabled" fallback counted below.
		assertEquals(List.of(), frame(false, true, HOST.clientPlayer));
		ObjArmorDefinition broken = new ObjArmorDefinition() {
			public String itemId() { return "broken"; }
			public class_2960 texture() { return ITEM.preset().texture(); }
			public String armorTextureString() { return "bertsarmor:broken"; }
			public List<ObjArmorPiece> pieces() {
				return List.of(new ObjArmorPiece(ObjArmorBodyPart.BODY, "six_b23_body_armor", "body"), new ObjArmorPiece(ObjArmorBodyPart.HEAD, "six_b23_body_armor", "missing"));
			}
		};
		// Each case trips one fallback: a consumer subclass, an alpha of 0.5, and a definition
		// whose second piece names a group that is not in the mesh.
		for (Object[] c : new Object[][]{{ITEM.preset(), new Recorder(), 1f}, {ITEM.preset(), new class_287(null, null, null), 0.5f}, {broken, new class_287(null, null, null), 1f}}) {
			class_287 consumer = (class_287) c[1];
			new ObjArmorHumanoidModel<>((ObjArmorDefinition) c[0]).renderMesh(new class_4587(), consumer, 0xF000F0, 0, 1f, 1f, 1f, (float) c[2]);
			// The broken definition still yields the same 4 vertices, so its missing piece adds
			// none and the body piece draws as usual.
			assertEquals(4, consumer.vertices.size());
		}
		List<String> bench = HOST.run("meshbench");
		// 4 is the disabled frame plus the three cases above.
		assertTrue(bench.get(2).startsWith("Fallback renders: 4,"), bench.toString());
		// The reasons come out in alphabetical order, not in the order they happened.
		assertEquals(List.of("  fallback cache_build_failure: 1", "  fallback consumer:Recorder: 1", "  fallback disabled: 1", "  fallback nonopaque_tint: 1"), bench.subList(3, 7));
	}

	/**
	 * A subclass whose simple name the fallback counter reports as "consumer:Recorder".
	 */
	private static final class Recorder extends class_287 {
		Recorder() { super(null, null, null); }
	}

	private static class_746 player(double x) {
		// The wearer is added to the client world so that the frame renders it, and frame()
		// removes it again.
		class_746 player = new class_746(HOST.client.field_1687, "Wearer" + x);
		player.method_5814(x, 0, 0);
		HOST.client.field_1687.method_8649(player);
		return player;
	}

	/** Renders one frame with the given wearers in chest armor and returns the vertex buffer draws. */
	private static List<class_291.Draw> frame(boolean enabled, boolean batching, class_1657... wearers) throws IOException {
		// The file has to be written before BertGpu is constructed, because constructing it is
		// what makes the settings take effect.
		Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("bertgpu-client.toml"), "enabled = " + enabled + "\nbatching = " + batching + "\n");
		new BertGpu();
		for (class_1657 wearer : wearers) wearer.method_5673(class_1304.field_6174, new class_1799(ITEM));
		// Clearing first leaves only this frame's draws; the result is copied because later frames
		// clear the same list.
		class_291.DRAWS.clear();
		try {
			HOST.client.method_1523(true);
			return List.copyOf(class_291.DRAWS);
		} finally {
			for (class_1657 wearer : wearers) wearer.method_5673(class_1304.field_6174, class_1799.field_8037);
			// The client player is never removed, even when it is passed as a wearer.
			HOST.client.field_1687.entities.removeIf(entity -> entity != HOST.clientPlayer && List.of(wearers).contains(entity));
			Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("bertgpu-client.toml"), "enabled = true\nbatching = true\n");
			new BertGpu();
		}
	}
}
