// Stand-in for Minecraft's GameRenderer (class_757): loads the core programs (the vanilla armor
// program and those registered through CoreShaderRegistrationCallback) on resource reload.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;

public class class_757 {
    private static class_5944 armorCutoutNoCull;

    public void method_34521(class_3300 manager) {
        try {
            armorCutoutNoCull = new class_5944(manager, class_2960.method_60655("minecraft", "rendertype_armor_cutout_no_cull"), class_290.field_1580);
            CoreShaderRegistrationCallback.EVENT.invoker().registerShaders((id, format, callback) -> callback.accept(new class_5944(manager, id, format)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class_5944 method_34493() { return armorCutoutNoCull; }
}
