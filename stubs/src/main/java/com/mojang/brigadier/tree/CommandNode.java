// Stand-in for brigadier's CommandNode: a named node with an optional command and named children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;

    protected CommandNode(Command<S> command) {
        this.command = command;
    }

    public abstract String getName();

    public Command<S> getCommand() {
        return command;
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** A node registered again under the same name replaces the old one. */
    public void addChild(CommandNode<S> node) {
        children.put(node.getName(), node);
    }
}
