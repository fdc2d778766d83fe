// Stand-in of Brigadier's CommandSyntaxException: a parse failure with where it happened.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    /**
     * Takes a plain message, unlike Brigadier, which takes an exception type and a Message.
     */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    /** The same failure, placed in the whole command line that {@code input} starts at {@code offset} of. */
    public CommandSyntaxException within(String line, int offset) {
        return new CommandSyntaxException(super.getMessage(), line, offset + cursor);
    }

    /** The message with the input up to the failure, as Brigadier shows it. */
    @Override
    public String getMessage() {
        String context = input.substring(Math.max(0, cursor - 10), Math.min(cursor, input.length()));
        return super.getMessage() + " at position " + cursor + ": " + (cursor > 10 ? "..." : "") + context + "<--[HERE]";
    }
}
