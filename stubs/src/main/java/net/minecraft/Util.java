// Stand-in of Minecraft 1.20.1's Util (SRG names): the millisecond clock and the platform's
// "open this address" call. The clock can be moved on, for the stand-in client's wait and tick.
package net.minecraft;

public final class Util {
    private static long offset;

    private Util() {
    }

    /** getMillis */
    public static long m_137550_() {
        // Adds the offset moved on by advance; Minecraft returns the bare nanoTime in
        // milliseconds.
        return System.nanoTime() / 1_000_000L + offset;
    }

    /** Moves the clock on by {@code millis}. */
    public static void advance(long millis) {
        offset += millis;
    }

    /** getPlatform */
    public static OS m_137581_() {
        return OS.STAND_IN;
    }

    public enum OS {
        STAND_IN;

        /** openUri: the stand-in has no browser, so it prints the address. */
        public void m_137646_(String uri) {
            System.out.println("open uri: " + uri);
        }
    }
}
