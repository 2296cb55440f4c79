// Stand-in for Minecraft's MinecraftServer: one world, a player list, commands, ticks and the lifecycle events.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final Path worldDir;
    private final class_3218 overworld = new class_3218(this);
    private final class_3324 playerManager = new class_3324(this);
    private class_2170 commandManager;

    public MinecraftServer(Path worldDir) { this.worldDir = worldDir; }

    /** Builds the command tree (firing command registration) and announces the start. */
    public void start() {
        commandManager = new class_2170(class_2170.class_5364.field_25421, new class_7157());
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** shutdown */
    public void method_3782() { ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this); }

    /** tick: every entity, then END_SERVER_TICK. */
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        overworld.tickEntities();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public class_3218 method_30002() { return overworld; }

    public class_3324 method_3760() { return playerManager; }

    public class_2170 method_3734() { return commandManager; }

    public Path method_27050(class_5218 path) { return worldDir.resolve(path.comp_2250()).normalize(); }
}
