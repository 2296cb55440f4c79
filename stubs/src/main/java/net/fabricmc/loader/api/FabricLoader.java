// Stand-in for Fabric Loader's FabricLoader: game and config folders, and the mods found on the classpath.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.ModMetadata;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getGameDir() { return Path.of(System.getProperty("fabric.gameDir", "run")).toAbsolutePath(); }

    public Path getConfigDir() { return getGameDir().resolve("config"); }

    public boolean isModLoaded(String id) {
        return ModMetadata.all().stream().anyMatch(mod -> mod.id().equals(id));
    }
}
