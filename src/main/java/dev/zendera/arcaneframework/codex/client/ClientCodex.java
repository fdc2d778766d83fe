package dev.zendera.arcaneframework.codex.client;

import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.BookOpenResult;
import dev.zendera.arcaneframework.codex.CodexPalette;
import dev.zendera.arcaneframework.codex.content.BookContent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Client-side entry points that open Codex screens.
 */
public final class ClientCodex {
    private ClientCodex() {}

    /** Opens {@code key}'s book: the Codex screen, titled {@code title},
     * drawn from {@code content} and {@code palette}. */
    public static BookOpenResult open(BookKey key, Component title, BookContent content,
                                      CodexPalette palette) {
        Minecraft mc = Minecraft.m_91087_();
        // Opened from the hub: keep it as the parent screen; otherwise none.
        Screen parent = mc.f_91080_ instanceof CodexHubScreen ? mc.f_91080_ : null;
        // Always reports OPENED, since nothing here can fail to open.
        mc.m_91152_(new CodexScreen(key, title, content, palette, parent));
        return BookOpenResult.OPENED;
    }

    /** Opens the Codex hub screen. */
    public static BookOpenResult openHub() {
        Minecraft.m_91087_().m_91152_(new CodexHubScreen());
        return BookOpenResult.OPENED;
    }
}
