/*
 * Registers a synchronous resource reload listener that, on every reload, empties the raw OBJ mesh
 * cache and sets the IndexedArmorMesh byte budget back to zero, so space can be reserved again for
 * meshes built from the reloaded resources.
 */
package com.obnevio.senkosbertmesh;

import com.belvevik.bertsarmor.client.model.RawObjMeshCache;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

public final class ClientEvents {
    public static void register() {
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(
                new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public class_2960 getFabricId() {
                        return class_2960.method_60655("bertsarmor", "cpu_mesh_cache");
                    }

                    @Override
                    public void method_14491(class_3300 manager) {
                        RawObjMeshCache.clear();
                        IndexedArmorMesh.resetBudget();
                    }
                }
        );
    }
}
