// Stand-in of Brigadier's CommandDispatcher: a tree of literal words and arguments; parses a
// command line word by word, runs the command it ends on, and completes the word being typed.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        int at = 0;
        // Splits the line on single spaces, so each argument is exactly one word, unlike
        // Brigadier, whose argument types read on from one shared reader and may span spaces.
        for (String word : input.split(" ", -1)) {
            node = step(node, word, input, at, arguments);
            at += word.length() + 1;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, input.length());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The completions of the last word of {@code input}. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        String[] words = input.split(" ", -1);
        CommandNode<S> node = root;
        int at = 0;
        try {
            for (int i = 0; i < words.length - 1; i++) {
                node = step(node, words[i], input, at, arguments);
                at += words[i].length() + 1;
            }
        } catch (CommandSyntaxException e) {
            return new SuggestionsBuilder("").buildFuture();
        }
        String last = words[words.length - 1];
        List<String> found = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            try {
                if (child.getType() == null) {
                    // Compares case-sensitively and offers the literal even when it equals the
                    // typed word, unlike Brigadier, which compares lower-cased and skips an exact
                    // match.
                    if (child.getName().startsWith(last)) found.add(child.getName());
                } else if (child.getSuggestions() != null) {
                    found.addAll(child.getSuggestions().getSuggestions(new CommandContext<>(source, arguments),
                            new SuggestionsBuilder(last)).join().getList());
                }
            } catch (CommandSyntaxException e) {
                // No completions from this argument.
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(found));
    }

    private CommandNode<S> step(CommandNode<S> node, String word, String input, int at,
                                Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child.getType() == null) {
                if (child.getName().equals(word)) return child;
                continue;
            }
            StringReader reader = new StringReader(word);
            try {
                Object value;
                try {
                    value = child.getType().parse(reader);
                } catch (CommandSyntaxException e) {
                    throw e.within(input, at);
                }
                if (reader.canRead()) {
                    throw new CommandSyntaxException(
                            "Expected whitespace to end one argument, but found trailing data", input, at + reader.getCursor());
                }
                arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                failure = e;
            }
        }
        if (failure != null) throw failure;
        throw new CommandSyntaxException(node == root ? "Unknown or incomplete command, see below for error"
                : "Incorrect argument for command", input, at);
    }
}
