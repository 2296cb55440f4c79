// Stand-in for Minecraft's PlayerEntity (class_1657): inventory (hotbar 0-8), abilities, messages,
// attacks and its own applyDamage.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

public class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    /** Every message sent to this player, overlay ones included. */
    public final List<class_2561> messages = new ArrayList<>();
    public final List<class_2561> overlayMessages = new ArrayList<>();

    public class_1657(class_1937 world, String name) {
        super(world);
        this.name = name;
    }

    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }

    public class_1656 method_31549() { return abilities; }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
        if (overlay) overlayMessages.add(message);
    }

    @Override public double method_23320() { return method_23318() + 1.62; }

    @Override public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.method_7391() : super.method_6118(slot);
    }

    @Override public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.method_5447(inventory.field_7545, stack);
        else super.method_5673(slot, stack);
    }

    /**
     * Unlike Minecraft's player, no exhaustion, absorption or statistics are updated.
     */
    @Override protected void method_6074(class_1282 source, float amount) {
        method_6033(method_6032() - method_6132(source, amount));
    }

    @Override protected void method_16078() {
        // Every main slot drops regardless of the keepInventory game rule, unlike Minecraft.
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            inventory.method_5447(i, class_1799.field_8037);
            method_5699(stack, 0.0F);
        }
    }

    /** attack: Fabric's callback first; a PASS goes on to a 1-point player hit. */
    public void method_7324(class_1297 target) {
        if (AttackEntityCallback.EVENT.invoker().interact(this, method_37908(), class_1268.field_5808, target, new class_3966(target)) != class_1269.field_5811) return;
        // A flat 1 point, with no attack-damage attribute, cooldown, critical or sweep as in
        // Minecraft.
        if (target instanceof class_1309 living) living.method_5643(new class_1282("player", this, false), 1.0F);
    }

    /** Starts breaking a block: the stand-in's interaction step, which fires Fabric's callback. */
    public class_1269 attackBlock(class_2338 pos, class_2350 direction) {
        return AttackBlockCallback.EVENT.invoker().interact(this, method_37908(), class_1268.field_5808, pos, direction);
    }

    @Override public class_2168 method_5671() {
        return new class_2168(method_37908() instanceof class_3218 world ? world.method_8503() : null, this, text -> method_7353(text, false));
    }
}
