// Stand-in for Minecraft's MinecraftClient (class_310): the client with its classpath resource
// manager, resource reload, world renderer, HUD, world and player.
package net.minecraft;

import java.util.Optional;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;

import org.joml.Matrix4f;

public class class_310 {
    private static class_310 instance;
    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;
    /** options */
    public final class_315 field_1690 = new class_315();
    /** inGameHud */
    public final class_329 field_1705;
    /** gameRenderer */
    public final class_757 field_1773 = new class_757();
    /** worldRenderer */
    public final class_761 field_1769 = new class_761(this);
    /** Resources are the classpath's assets/<namespace>/<path> files. */
    private final class_3300 resourceManager = id -> Optional.ofNullable(class_310.class.getClassLoader()
            .getResource("assets/" + id.method_12836() + "/" + id.method_12832())).map(class_3298::new);
    private final class_9779 tickCounter = new class_9779() {};

    public class_310() {
        instance = this;
        field_1705 = new class_329(this);
    }

    /** getInstance */
    public static class_310 method_1551() { return instance; }

    /** isFabulousGraphicsOrBetter: the stand-in renders without Fabulous graphics. */
    public static boolean method_29611() { return false; }

    /** getResourceManager */
    public class_3300 method_1478() { return resourceManager; }

    /** reloadResources: the core shaders, then every client reload listener in registration order. */
    public void method_1521() {
        field_1773.method_34521(resourceManager);
        for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14188).listeners) {
            if (listener instanceof class_4013 reloader) reloader.method_14491(resourceManager);
        }
    }

    /** render: one frame, the world then the HUD. */
    public void method_1523(boolean tick) {
        com.mojang.blaze3d.systems.RenderSystem.replayQueue();
        if (field_1687 != null) {
            field_1769.method_22710(tickCounter, false, new class_4184(), field_1773, new class_765(), new Matrix4f(), new Matrix4f());
        }
        field_1705.method_1753(new class_332(854, 480), tickCounter);
    }
}
