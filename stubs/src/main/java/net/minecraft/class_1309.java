// Stand-in for Minecraft's LivingEntity (class_1309): health, equipment, armor, damage -> death -> drops,
// and item use (start, tick, finish, stop).
package net.minecraft;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    private static final List<class_1304> ARMOR = List.of(class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169);
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health = 20.0F;
    private boolean dead;
    protected class_1799 field_6277 = class_1799.field_8037;
    protected int field_6222;
    private class_1268 activeHand = class_1268.field_5808;

    public class_1309(class_1937 world) { super(world); }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); }
    /**
     * Fixed at 20 here; Minecraft reads the max-health attribute, modifiers included.
     */
    public float method_6063() { return 20.0F; }
    /**
     * Always 0 in this stub, so absorption never soaks up damage.
     */
    public float method_6067() { return 0.0F; }
    public boolean method_29504() { return health <= 0.0F; }

    public double method_26825(class_6880<class_1320> attribute) {
        // Other attributes give their default value with no modifiers applied, unlike Minecraft.
        return attribute == class_5134.field_23716 ? method_6063() : attribute.comp_349().fallback();
    }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    /** getArmorItems: feet, legs, chest, head. */
    public Iterable<class_1799> method_5661() { return ARMOR.stream().map(this::method_6118).toList(); }

    /** getArmor: the protection of the armor worn in its own slot. */
    public int method_6096() {
        int armor = 0;
        for (class_1304 slot : ARMOR) {
            if (method_6118(slot).method_7909() instanceof class_1738 item && item.method_48398().method_48399() == slot) armor += item.method_7687();
        }
        return armor;
    }

    private float toughness() {
        float toughness = 0.0F;
        for (class_1304 slot : ARMOR) {
            if (method_6118(slot).method_7909() instanceof class_1738 item) toughness += item.method_7686().comp_349().comp_2304();
        }
        return toughness;
    }

    /** applyArmorToDamage: Minecraft's armor formula, skipped for sources that bypass armor. */
    protected float method_6132(class_1282 source, float amount) {
        if (source.bypassesArmor()) return amount;
        float armor = method_6096();
        float reduced = class_3532.method_15363(armor - amount / (2.0F + toughness() / 4.0F), armor * 0.2F, 20.0F);
        return amount * (1.0F - reduced / 25.0F);
    }

    /** damage: applies the damage and dies when health reaches zero. */
    public boolean method_5643(class_1282 source, float amount) {
        // Every hit lands in full here, with no hurt cooldown, invulnerability or shield check as
        // in Minecraft.
        if (method_37908().field_9236 || method_29504()) return false;
        method_6074(source, amount);
        if (method_29504()) method_6078(source);
        return true;
    }

    /** applyDamage (actuallyHurt) */
    protected void method_6074(class_1282 source, float amount) {
        // Only armor reduces damage here; Minecraft also applies resistance, enchantments and
        // absorption.
        method_6033(method_6032() - method_6132(source, amount));
    }

    /** onDeath (die) */
    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        if (method_37908() instanceof class_3218 world) method_16080(world, source);
    }

    /** drop (dropAllDeathLoot): the inventory and every equipped stack. */
    protected void method_16080(class_3218 world, class_1282 source) {
        // Every equipped stack drops, with no loot table, drop chances or keepInventory check,
        // unlike Minecraft.
        method_16078();
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            if (!stack.method_7960()) {
                method_5673(slot, class_1799.field_8037);
                method_5699(stack, 0.0F);
            }
        }
    }

    /** dropInventory */
    protected void method_16078() {}

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public boolean method_6115() { return !field_6277.method_7960(); }
    public class_1799 method_6030() { return field_6277; }

    /** setCurrentHand: starts using the stack in that hand. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        field_6277 = stack;
        field_6222 = stack.method_7935(this);
        activeHand = hand;
    }

    /** clearActiveItem */
    public void method_6021() {
        field_6277 = class_1799.field_8037;
        field_6222 = 0;
    }

    /** stopUsingItem: the item's release hook, then clear. */
    public void method_6075() {
        if (!field_6277.method_7960()) field_6277.method_7930(method_37908(), this, field_6222);
        method_6021();
    }

    @Override public void method_5773() {
        super.method_5773();
        if (!method_6115()) return;
        class_1799 held = method_5998(activeHand);
        if (held.method_7909() != field_6277.method_7909()) {
            method_6021();
            return;
        }
        field_6277 = held;
        field_6277.method_7949(method_37908(), this, field_6222);
        if (--field_6222 == 0 && !method_37908().field_9236) {
            class_1799 result = field_6277.method_7910(method_37908(), this);
            if (result != field_6277) method_6122(activeHand, result);
            method_6021();
        }
    }
}
