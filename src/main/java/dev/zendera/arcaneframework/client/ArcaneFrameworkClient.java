package dev.zendera.arcaneframework.client;

import dev.zendera.arcaneframework.codex.CodexHub;
import dev.zendera.arcaneframework.codex.client.CodexClientConfig;
import dev.zendera.arcaneframework.codex.client.CodexSettingsScreen;
import dev.zendera.arcaneframework.codex.client.ScreenIconsClient;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLLoader;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only setup: the client config, the settings screen factory, the
 * global "open hub" keybind and the screen-icon listeners.
 *
 * <p>Keybind note: the default binds the Codex hub to keyboard key
 * {@code P} under the {@code key.categories.arcane_framework} category.
 */
public final class ArcaneFrameworkClient {
    private ArcaneFrameworkClient() {
    }

    /** The global "open the Codex hub" keybind ({@code P}). */
    public static final KeyMapping OPEN_HUB = new KeyMapping(
            "key.arcane_framework.open_hub",
            GLFW.GLFW_KEY_P,
            "key.categories.arcane_framework");

    /**
     * Takes the mod event bus. The key mapping is registered on that bus; the render, mouse and
     * tick listeners go on the Forge bus.
     */
    public static void init(IEventBus modBus) {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CodexClientConfig.SPEC);
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new CodexSettingsScreen(parent)));

        // OPEN_HUB is built statically, but it only becomes a live binding once it is registered
        // here during RegisterKeyMappingsEvent.
        modBus.addListener((RegisterKeyMappingsEvent event) -> event.register(OPEN_HUB));

        MinecraftForge.EVENT_BUS.addListener(ScreenIconsClient::onScreenRender);
        MinecraftForge.EVENT_BUS.addListener(ScreenIconsClient::onMousePressed);
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> {
            // Client ticks fire in both the START and END phases. Acting only at END handles the
            // key once per tick rather than twice.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            Minecraft mc = Minecraft.m_91087_();
            // Clicks are consumed either way; the hub only opens in a world
            // while no screen (chat included) is open.
            while (OPEN_HUB.m_90859_()) {
                if (mc.f_91074_ != null && mc.f_91080_ == null) {
                    // The result is dropped. A failure is already logged inside CodexHub, and
                    // nothing is shown to the player.
                    CodexHub.openHub();
                }
            }
        });

        if (!FMLLoader.isProduction()) {
            // /arcane_codex opens the hub or a native book by id, outside production.
            MinecraftForge.EVENT_BUS.addListener(
                    (RegisterClientCommandsEvent event)
                            -> DevCommands.register(event.getDispatcher()));
        }
    }
}
