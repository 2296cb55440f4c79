/*
 * Registers a /armorstats command that lists the armor of this mod worn by the player who runs it.
 * It walks BallisticArmorEvents.armorSlots() in order and skips any stack whose item is not an
 * ObjArmorItem. Each remaining piece gets one translated line: integrity values for stacks that
 * BallisticArmorMath counts as custom ballistic armor, and durability numbers for the rest. The
 * command's result is the number of piece lines sent, so a player wearing none gets the "none"
 * message and a result of 0.
 */
package com.belvevik.bertsarmor.command;

import com.belvevik.bertsarmor.ballistic.BallisticArmorEvents;
import com.belvevik.bertsarmor.ballistic.BallisticArmorMath;
import com.belvevik.bertsarmor.item.ObjArmorItem;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /armorstats: one line per worn Bert's armor piece, head to feet, with its name, armor class and
 * integrity (ballistic armor) or durability.
 */
public final class ArmorStatsCommands {
    /**
     * Thrown when the source yields no player, so only a player's own armor is ever read.
     */
    private static final SimpleCommandExceptionType NOT_A_PLAYER =
            new SimpleCommandExceptionType(class_2561.method_43471("commands.bertsarmor.armorstats.not_a_player"));

    private ArmorStatsCommands() {
    }

    /**
     * The command takes no arguments; the count returned by showArmorStats becomes the command's
     * result.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("armorstats").executes(context -> showArmorStats(context.getSource())));
    }

    /**
     * Sends one feedback line per matching piece and returns how many were sent; a zero result
     * still completes without an exception.
     */
    private static int showArmorStats(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_44023();
        if (player == null) {
            throw NOT_A_PLAYER.create();
        }
        int shown = 0;
        // The order of armorSlots() sets the order of the lines.
        for (class_1304 slot : BallisticArmorEvents.armorSlots()) {
            class_1799 stack = player.method_6118(slot);
            // Empty slots and items from other mods fail this check and produce no line.
            if (!(stack.method_7909() instanceof ObjArmorItem)) {
                continue;
            }
            // Integrity prints with one decimal, like the tooltip.
            class_2561 line = BallisticArmorMath.isCustomBallisticArmor(stack)
                    ? class_2561.method_43469("commands.bertsarmor.armorstats.integrity", stack.method_7964(),
                            BallisticArmorMath.getArmorClass(stack),
                            String.format("%.1f", BallisticArmorMath.getCurrentArmorIntegrity(stack)),
                            String.format("%.1f", BallisticArmorMath.getMaxArmorIntegrity(stack)))
                    : class_2561.method_43469("commands.bertsarmor.armorstats.durability", stack.method_7964(),
                            BallisticArmorMath.getArmorClass(stack),
                            stack.method_7936() - stack.method_7919(), stack.method_7936());
            source.method_9226(() -> line, false);
            shown++;
        }
        // Example: a player wearing only vanilla armor matches no slot, so shown stays 0, one
        // "none" line is sent and 0 is returned.
        if (shown == 0) {
            source.method_9226(() -> class_2561.method_43471("commands.bertsarmor.armorstats.none"), false);
        }
        return shown;
    }
}
