// Stand-in of Brigadier's command tree node: a literal word or an argument, with its children
// and the command run when the input ends there.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class CommandNode<S> {
    private final String name;
    @Nullable private final ArgumentType<?> type;
    @Nullable private final Command<S> command;
    @Nullable private final SuggestionProvider<S> suggestions;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, @Nullable ArgumentType<?> type, @Nullable Command<S> command,
                       @Nullable SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.suggestions = suggestions;
    }

    public String getName() {
        return name;
    }

    /** The argument type, or null for a literal. */
    @Nullable
    public ArgumentType<?> getType() {
        return type;
    }

    @Nullable
    public Command<S> getCommand() {
        return command;
    }

    @Nullable
    public SuggestionProvider<S> getSuggestions() {
        return suggestions;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    public void addChild(CommandNode<S> child) {
        // Replaces a same-named child whole, dropping its children, unlike Brigadier, which merges
        // the new node's command and children into the existing one.
        children.removeIf(c -> c.name.equals(child.name));
        children.add(child);
    }
}
