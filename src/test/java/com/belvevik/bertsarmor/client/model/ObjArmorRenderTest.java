/*
 * Checks that an OBJ armor piece is drawn in two ways. In the first, the client player wears the
 * piece and a whole client frame is rendered with the GPU path off. In the second, the piece is
 * drawn straight through ObjArmorHumanoidModel into a plain buffer. Both tests read back a single
 * quad and compare its third corner with a position taken from the wearer or from the leg pivots.
 * The first test switches the GPU path back on and takes off the vest in a finally block, so later
 * tests still find the GPU path enabled and the player unequipped.
 */
package com.belvevik.bertsarmor.client.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvevik.bertsarmor.item.ModItems;
import com.belvevik.bertsarmor.item.ObjArmorBodyPart;
import com.belvevik.bertsarmor.item.ObjArmorDefinition;
import com.belvevik.bertsarmor.item.ObjArmorItem;
import com.belvevik.bertsarmor.item.ObjArmorPiece;
import com.obnevio.bertgpu.BertGpu;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_4587;

import org.junit.jupiter.api.Test;

class ObjArmorRenderTest {
    /**
     * One booted host is held for the whole class, and its client player is the wearer.
     */
    private static final Host HOST = Host.boot();

    @Test
    void wornPieceIsDrawnThroughTheArmorRenderer() throws IOException {
        ObjArmorItem item = (ObjArmorItem) ModItems.SIX_B23_BODY_ARMOR.get();
        HOST.clientPlayer.method_5673(class_1304.field_6174, new class_1799(item));
        // With the GPU path switched off in its config, the OBJ renderer draws into the layer.
        gpuEnabled(false);
        try {
            HOST.client.method_1523(false);
        } finally {
            gpuEnabled(true);
            HOST.clientPlayer.method_5673(class_1304.field_6174, class_1799.field_8037);
        }
        // The vertices are looked up by the render layer made from the preset's texture, so a
        // piece drawn under any other texture would not appear in this list.
        List<class_287.Vertex> quad = HOST.client.field_1769.entityVertexConsumers.buffers
                .get(class_1921.method_25448(item.preset().texture())).vertices;
        // The body part stands at the origin, so the OBJ quad lands at the wearer's position.
        double x = HOST.clientPlayer.method_23317(), y = HOST.clientPlayer.method_23318(), z = HOST.clientPlayer.method_23321();
        // Exactly four vertices means exactly one quad reached the layer.
        assertEquals(4, quad.size());
        // The third corner sits 0.25 across and 0.5 up from the wearer's own position.
        assertCorner(quad.get(2), x + 0.25, y + 0.5, z);
        assertEquals(-1, quad.get(2).color);
        assertEquals(0xF000F0, quad.get(2).light);
        assertEquals(10 << 16, quad.get(2).overlay);
        assertEquals(1.0F, quad.get(2).normalZ);
        assertEquals(0.0F, quad.get(2).v);
    }

    @Test
    void missingPieceIsSkippedAndSkirtSitsAtTheLegsMidpoint() {
        // An inline definition with two pieces: the arm piece names a mesh that does not exist, so
        // only the skirt piece may produce vertices.
        ObjArmorDefinition definition = new ObjArmorDefinition() {
            public String itemId() { return "test"; }
            public class_2960 texture() { return class_2960.method_60655("bertsarmor", "test"); }
            public String armorTextureString() { return "bertsarmor:test"; }
            public List<ObjArmorPiece> pieces() {
                return List.of(new ObjArmorPiece(ObjArmorBodyPart.LEFT_ARM, "six_b23_body_armor", "missing"),
                        new ObjArmorPiece(ObjArmorBodyPart.SKIRT_FRONT, "six_b23_body_armor", "body"));
            }
        };
        ObjArmorHumanoidModel<?> model = new ObjArmorHumanoidModel<>(definition);
        // Sets this leg's pivot y to 14 while the other leg stays at 12, so the average is 13 and
        // the midpoint check below cannot pass on one leg's value alone.
        model.field_3397.field_3656 = 14.0F;
        // Not exactly a BufferBuilder, so the GPU path leaves the drawing to the mesh.
        class_287 buffer = new class_287(null, null, null) {};
        // Renders with a fresh, identity pose stack and overlay 0.
        model.method_60879(new class_4587(), buffer, 0xF000F0, 0);
        assertEquals(4, buffer.vertices.size());
        // Legs pivot at (1.9, 14, 0) and (-1.9, 12, 0): the midpoint is (0, 13/16, 0), then the
        // skirt offset moves it down 0.75.
        assertCorner(buffer.vertices.get(2), 0.25, 0.5 + 13 / 16.0 - 0.75, 0.0);
    }

    /**
     * Writes the GPU client config as a single "enabled = ..." line, then constructs BertGpu after
     * the file is in place.
     */
    private static void gpuEnabled(boolean enabled) throws IOException {
        Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("bertgpu-client.toml"), "enabled = " + enabled + "\n");
        new BertGpu();
    }

    /**
     * Positions come out of float matrix math, so they are compared to within 1e-5.
     */
    private static void assertCorner(class_287.Vertex vertex, double x, double y, double z) {
        assertEquals(x, vertex.x, 1e-5);
        assertEquals(y, vertex.y, 1e-5);
        assertEquals(z, vertex.z, 1e-5);
    }
}
