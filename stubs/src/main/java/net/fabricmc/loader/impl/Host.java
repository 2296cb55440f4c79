// Stand-in host (the game's part, and no more): runs the mods' main and client entry points, starts the
// server, runs one client resource reload, joins one player, then runs each line typed on standard input as
// that player's command and prints the feedback; at end of input it stops the server.
package net.fabricmc.loader.impl;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Host {
    private static Host instance;
    private static Exception bootFailure;

    public final MinecraftServer server;
    public final class_3218 world;
    public final class_3222 player;
    public final class_310 client;
    public final class_746 clientPlayer;

    private Host() throws ReflectiveOperationException {
        for (ModMetadata mod : ModMetadata.all()) {
            // Each entrypoint here must be a class name with an accessible no-argument
            // constructor, and the first one that throws stops the start. Fabric Loader also
            // accepts field and method references, and it runs every entrypoint of a kind before
            // rethrowing the gathered failures.
            for (String type : mod.entrypoints("main")) ((ModInitializer) newInstance(type)).onInitialize();
        }
        for (ModMetadata mod : ModMetadata.all()) {
            for (String type : mod.entrypoints("client")) ((ClientModInitializer) newInstance(type)).onInitializeClient();
        }
        server = new MinecraftServer(FabricLoader.getInstance().getGameDir().resolve("world"));
        world = server.method_30002();
        server.start();
        client = new class_310();
        client.field_1687 = new class_638();
        client.method_1521();
        player = new class_3222(server, world, "Player");
        server.method_3760().method_14570(player);
        clientPlayer = new class_746(client.field_1687, "Player");
        client.field_1724 = clientPlayer;
        client.field_1687.method_8649(clientPlayer);
        // Loads every mixin target; throws when one of them could not be transformed.
        MixinEnvironment.getCurrentEnvironment().audit();
        if (MixinAgent.failure != null) throw new IllegalStateException("mixin transformation failed", MixinAgent.failure);
    }

    private static Object newInstance(String type) throws ReflectiveOperationException {
        return Class.forName(type).getDeclaredConstructor().newInstance();
    }

    /** The booted game, started once per JVM; a failed start fails every later call too. */
    public static synchronized Host boot() {
        if (bootFailure != null) throw new IllegalStateException("the start failed before", bootFailure);
        if (instance == null) {
            try {
                instance = new Host();
            } catch (ReflectiveOperationException | RuntimeException e) {
                bootFailure = e;
                throw new IllegalStateException("cannot start the mods", e);
            }
        }
        return instance;
    }

    /** Runs a typed line: the client's command when the client dispatcher knows it, else the server's. */
    public List<String> run(String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        int before = player.messages.size();
        int clientBefore = clientPlayer.messages.size();
        CommandDispatcher<FabricClientCommandSource> clientCommands = ClientCommandManager.getActiveDispatcher();
        if (clientCommands.getRoot().getChild(command.split(" ", 2)[0]) != null) {
            try {
                clientCommands.execute(command, new FabricClientCommandSource() {});
            } catch (CommandSyntaxException e) {
                clientPlayer.method_7353(class_2561.method_43470(e.getMessage()), false);
            }
        } else {
            server.method_3734().method_44252(player.method_5671(), command);
        }
        List<String> feedback = new ArrayList<>();
        for (class_2561 message : player.messages.subList(before, player.messages.size())) feedback.add(message.getString());
        for (class_2561 message : clientPlayer.messages.subList(clientBefore, clientPlayer.messages.size())) feedback.add(message.getString());
        return feedback;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
    }

    public static void main(String[] args) throws Exception {
        Host host = boot();
        for (ModMetadata mod : ModMetadata.all()) {
            long items = class_7923.field_41178.method_10220()
                    .filter(item -> class_7923.field_41178.method_10221(item).method_12836().equals(mod.id())).count();
            System.out.println("[host] " + mod.id() + " initialised; " + items + " items registered");
        }
        System.out.println("[host] player " + host.player.method_5477().getString() + " joined; type commands, end input to stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            host.run(line.trim()).forEach(message -> System.out.println(message));
            host.tick(1);
        }
        host.server.method_3782();
        System.out.println("[host] server stopped");
    }
}
