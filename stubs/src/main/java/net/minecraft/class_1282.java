// Stand-in for Minecraft's DamageSource (class_1282): a damage type name, the attacker, and whether armor is bypassed.
package net.minecraft;

public record class_1282(String name, class_1297 attacker, boolean bypassesArmor) {}
