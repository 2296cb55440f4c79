// Stand-in for Minecraft's PlayerManager (class_3324): the joined players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    /** onPlayerConnect: the player joins and enters the overworld. */
    public void method_14570(class_3222 player) {
        players.add(player);
        server.method_30002().method_8649(player);
    }

    public List<class_3222> method_14571() { return players; }
}
