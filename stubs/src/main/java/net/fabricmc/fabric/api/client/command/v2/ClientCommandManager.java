// Stand-in for Fabric API's ClientCommandManager: the client command dispatcher, built on first use
// by firing ClientCommandRegistrationCallback.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.class_7157;

public final class ClientCommandManager {
    private static CommandDispatcher<FabricClientCommandSource> activeDispatcher;

    private ClientCommandManager() {
    }

    /**
     * The dispatcher is built lazily on first call here; Fabric API instead sets it on joining a
     * world and returns null before that.
     */
    public static synchronized CommandDispatcher<FabricClientCommandSource> getActiveDispatcher() {
        if (activeDispatcher == null) {
            activeDispatcher = new CommandDispatcher<>();
            ClientCommandRegistrationCallback.EVENT.invoker().register(activeDispatcher, new class_7157());
        }
        return activeDispatcher;
    }

    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
