// Stand-in of Minecraft 1.20.1's FormattedCharSequence: one laid-out line of text.
package net.minecraft.util;

/**
 * Minecraft's FormattedCharSequence has no text() and is read only through accept with a
 * FormattedCharSink.
 */
@FunctionalInterface
public interface FormattedCharSequence {
    /** EMPTY */
    FormattedCharSequence f_13691_ = () -> "";

    /** The stand-in's plain characters of the line. */
    String text();
}
