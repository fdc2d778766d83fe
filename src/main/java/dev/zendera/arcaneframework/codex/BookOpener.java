package dev.zendera.arcaneframework.codex;

/**
 * Opens one concrete book's viewer. Registered with
 * {@link dev.zendera.arcaneframework.bookintegration.BookDescriptor.Builder#opener}.
 *
 * <p>{@link CodexHub#open(dev.zendera.arcaneframework.bookintegration.BookDescriptor)}
 * runs the opener on the calling thread and returns its result; a
 * {@code null} result is reported as {@link BookOpenResult#FAILED}. An opener
 * throwing a {@link RuntimeException} or {@link LinkageError} is caught there
 * and also reported as {@link BookOpenResult#FAILED}, even if it had already
 * shown its viewer.
 */
@FunctionalInterface
public interface BookOpener {
    /**
     * Return the outcome. CodexHub reports a null return or a thrown RuntimeException or
     * LinkageError as FAILED.
     */
    BookOpenResult open();
}
