// Stand-in of Minecraft 1.20.1's Minecraft client (SRG names): the open screen, the player and
// level of a joined world, the font, the HUD, the options and the window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** screen */
    @Nullable public Screen f_91080_;
    /** player */
    @Nullable public LocalPlayer f_91074_;
    /** level */
    @Nullable public ClientLevel f_91073_;
    /** font */
    public final Font f_91062_ = new Font();
    /** gui */
    public final Gui f_91065_ = new Gui();
    /** options */
    public final Options f_91066_ = new Options();
    private final Window window = new Window(427, 240);

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** execute: runs the task now, as on the client thread. */
    public void m_6937_(Runnable task) {
        task.run();
    }

    /** setScreen: outside a world, no screen means the title screen. */
    public void m_91152_(@Nullable Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        // Never shows a death screen for a dead player here, unlike Minecraft, whose setScreen
        // swaps in a DeathScreen then.
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }
}
