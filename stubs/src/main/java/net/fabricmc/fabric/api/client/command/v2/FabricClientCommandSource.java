// Stand-in for Fabric API's FabricClientCommandSource: the source of a client command, the client's
// own player; feedback and errors are shown to that player as chat messages.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public interface FabricClientCommandSource {
    default void sendFeedback(class_2561 message) {
        getPlayer().method_7353(message, false);
    }

    default void sendError(class_2561 message) {
        getPlayer().method_7353(message, false);
    }

    default class_310 getClient() {
        return class_310.method_1551();
    }

    default class_746 getPlayer() {
        return getClient().field_1724;
    }
}
