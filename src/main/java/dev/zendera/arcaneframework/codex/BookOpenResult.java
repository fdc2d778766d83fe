package dev.zendera.arcaneframework.codex;

/** Outcome of asking the framework to open a book. Nothing here is an exception; callers decide how to surface each case. */
public enum BookOpenResult {
    /** The book's viewer was opened. */
    OPENED,
    /** No book is registered under the requested key. */
    NOT_FOUND,
    /** The book cannot be opened here (its availability check failed, or this is not the client). */
    UNAVAILABLE,
    /** Opening failed or the opener returned nothing; thrown errors are logged. */
    FAILED
}
