// Stand-in for brigadier's Message: a text shown to whoever ran a command.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
