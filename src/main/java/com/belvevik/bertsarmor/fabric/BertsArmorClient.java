/*
 * Client startup work: it constructs SenkosBertMesh and BertGpu and registers their client and
 * world event hooks. It then adds a listener on entity load, and attaches one armor renderer to
 * every item in the item registry that is an ObjArmorItem.
 */
package com.belvevik.bertsarmor.fabric;

import com.belvevik.bertsarmor.client.model.ObjArmorClientExtensions;
import com.belvevik.bertsarmor.item.FieldArmorRepairKitItem;
import com.belvevik.bertsarmor.item.ObjArmorItem;
import com.obnevio.bertgpu.BertGpu;
import com.obnevio.bertgpu.WorldEvents;
import com.obnevio.senkosbertmesh.ClientEvents;
import com.obnevio.senkosbertmesh.SenkosBertMesh;
import com.tacz.guns.entity.EntityKineticBullet;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_572;
import net.minecraft.class_7923;

public final class BertsArmorClient implements ClientModInitializer {
    @Override public void onInitializeClient() {
        new SenkosBertMesh();
        new BertGpu();
        ClientEvents.register();
        com.obnevio.bertgpu.ClientEvents.register();
        WorldEvents.register();
        // A bullet fired by a player interrupts that player's field repair.
        ClientEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (entity instanceof EntityKineticBullet bullet
                    && bullet.method_24921() instanceof class_1657 player) {
                FieldArmorRepairKitItem.cancelIfRepairing(player);
            }
        });
        // The registry is read once, here, so ObjArmorItems must already be registered when client
        // init runs. The renderer below is bound only to these items, which is why its cast to
        // ObjArmorItem holds.
        class_1792[] armor = class_7923.field_41178.method_10220()
                .filter(ObjArmorItem.class::isInstance).toArray(class_1792[]::new);
        ArmorRenderer.register((matrices, buffers, stack, entity, slot, light, source) -> {
            ObjArmorItem item = (ObjArmorItem) stack.method_7909();
            // A fresh ObjArmorClientExtensions is built on every draw and asked for the model
            // matching this entity, stack, slot and source. The item's preset supplies the
            // texture.
            class_572<?> model = ObjArmorClientExtensions.create()
                    .getHumanoidArmorModel(entity, stack, slot, source);
            ArmorRenderer.renderPart(matrices, buffers, light, stack, model, item.preset().texture());
        }, armor);
    }
}
