// Stand-in of Minecraft 1.20.1's ResourceLocationException, thrown for a malformed id.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
