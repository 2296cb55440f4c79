// Stand-in for NeoForge FML's ModConfig: a registered config file of one type.
package net.neoforged.fml.config;

public class ModConfig {
    private final Type type;
    private final String fileName;

    public ModConfig(Type type, String fileName) {
        this.type = type;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public enum Type {
        CLIENT, COMMON, SERVER, STARTUP
    }
}
