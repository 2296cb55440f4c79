// Stand-in for Minecraft's RenderLayer (class_1921): the armor cutout layer, one per texture, which
// binds the armor program and the texture.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;

public class class_1921 extends class_4668 {
    private static final Map<class_2960, class_1921> ARMOR_CUTOUT_NO_CULL = new HashMap<>();

    private class_1921(String name, Runnable beginAction, Runnable endAction) {
        super(name, beginAction, endAction);
    }

    /** getArmorCutoutNoCull */
    public static class_1921 method_25448(class_2960 texture) {
        return ARMOR_CUTOUT_NO_CULL.computeIfAbsent(texture, id -> new class_1921("armor_cutout_no_cull[" + id + "]",
                () -> {
                    RenderSystem.setShader(class_757::method_34493);
                    RenderSystem.setShaderTexture(0, id);
                },
                () -> RenderSystem.setShader(() -> null)));
    }
}
