// Stand-in for Minecraft's CommandManager (class_2170): builds the server's dispatcher, letting every
// CommandRegistrationCallback listener add its commands, and runs typed command lines.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 registryAccess) {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    /** literal */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** executeWithPrefix: a leading slash is dropped; a failure goes to the source as an error. */
    public void method_44252(class_2168 source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(e.getRawMessage() instanceof class_2561 text ? text : class_2561.method_43470(e.getMessage()));
        }
    }

    /** RegistrationEnvironment: keeps Minecraft's constant names, with the intermediary field names as aliases. */
    public enum class_5364 {
        ALL, DEDICATED, INTEGRATED;

        public static final class_5364 field_25419 = ALL;
        public static final class_5364 field_25420 = DEDICATED;
        public static final class_5364 field_25421 = INTEGRATED;
    }
}
