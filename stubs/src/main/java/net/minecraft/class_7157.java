// Stand-in for Minecraft's CommandRegistryAccess (class_7157), passed to command registration; the
// mod's commands read nothing from it.
package net.minecraft;

public class class_7157 {
}
