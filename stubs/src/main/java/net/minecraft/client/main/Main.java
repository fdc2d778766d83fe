// The stand-in client's start: makes the game directory, lists the mods (every META-INF/mods.toml
// on the class path and the foreign mods named by the setting stub.mods), constructs each @Mod
// class in its own loading context, posts the loading events in Forge's order, reads the saved key
// bindings, loads the configs, shows the title screen and then runs the commands read from
// standard input, one a line.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.hollingsworth.arsnouveau.ArsNouveau;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import net.favouriteless.modopedia.api.registries.client.BookContentRegistry;
import net.favouriteless.modopedia.api.registries.client.BookScreenFactoryRegistry;
import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ClassPathResources;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.ModListScreen;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.ModLoadingException;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import vazkii.patchouli.common.book.BookRegistry;

public final class Main {
    /** A foreign mod the stand-in plays: its name, version and what it does while the game loads. */
    private record Foreign(String name, String version, Runnable init) {}

    private static final Map<String, Foreign> FOREIGN = new LinkedHashMap<>();

    static {
        FOREIGN.put("patchouli", new Foreign("Patchouli", "1.20.1-84-FORGE", BookRegistry.INSTANCE::init));
        FOREIGN.put("guideme", new Foreign("GuideME", "20.1.7", guideme.Guides::init));
        FOREIGN.put("modopedia", new Foreign("Modopedia", "1.20.1-1.0.0", () -> {
            net.favouriteless.modopedia.api.registries.common.BookRegistry.get().init();
            BookContentRegistry.get().init();
            BookScreenFactoryRegistry.get().init();
        }));
        FOREIGN.put("ars_nouveau", new Foreign("Ars Nouveau", "1.20.1-4.12.0", ArsNouveau::init));
    }

    public static final String DEFAULT_MOD = "dev.zendera.arcaneframework.ArcaneFramework";

    private final Minecraft mc = Minecraft.m_91087_();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private int mouseX = -1;
    private int mouseY = -1;
    private int lastButton;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Main client;
        try {
            client = boot(args.length > 0 ? List.of(args) : List.of(DEFAULT_MOD));
        } catch (ModLoadingException e) {
            System.out.println("mod loading failed: " + e.getMessage());
            System.exit(1);
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && client.run(line)) {
            // One command a line.
        }
    }

    /** Loads the mods named by their @Mod classes and shows the title screen. */
    public static Main boot(List<String> modClasses) {
        Main client = new Main();
        try {
            Files.createDirectories(FMLPaths.CONFIGDIR.get());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Mod classes come from the arguments by name; Forge instead finds @Mod classes by
        // scanning each mod file's annotations.
        List<Class<?>> classes = modClasses.stream().map(Main::load).toList();
        List<ModContainer> mods = new ArrayList<>();
        mods.add(new ModContainer("minecraft", "Minecraft", "1.20.1"));
        mods.add(new ModContainer("forge", "Forge", "47.3.0"));
        ClassPathResources.find("META-INF", "mods.toml").values().forEach(toml -> {
            List<Config> entries = new TomlParser().parse(toml).get("mods");
            for (Config m : entries) {
                String id = m.get("modId");
                mods.add(new ModContainer(id, m.<String>getOrElse("displayName", id), m.<String>getOrElse("version", "0")));
            }
        });
        for (Class<?> c : classes) {
            String id = c.getAnnotation(Mod.class).value();
            if (mods.stream().noneMatch(m -> m.getModId().equals(id))) mods.add(new ModContainer(id, id, "0"));
        }
        List<String> foreign = Arrays.stream(System.getProperty("stub.mods", String.join(",", FOREIGN.keySet()))
                .split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
        for (String id : foreign) {
            Foreign f = FOREIGN.get(id);
            if (f == null) System.out.println("stub.mods: no stand-in for mod '" + id + "'");
            else mods.add(new ModContainer(id, f.name(), f.version()));
        }
        ModList.of(mods);
        foreign.stream().filter(FOREIGN::containsKey).forEach(id -> FOREIGN.get(id).init().run());

        // Constructs the mods one at a time on this thread, in argument order; Forge constructs
        // them in parallel on worker threads.
        for (Class<?> c : classes) {
            ModContainer mod = ModList.get().getModContainerById(c.getAnnotation(Mod.class).value()).orElseThrow();
            ModLoadingContext.get().setActiveContainer(mod);
            try {
                c.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new ModLoadingException(mod, "construction", e.getCause() != null ? e.getCause() : e);
            } finally {
                ModLoadingContext.get().setActiveContainer(null);
            }
        }
        ModLoader.get().postEventWrapContainerInModOrder(new RegisterKeyMappingsEvent(client.mc.f_91066_));
        client.mc.f_91066_.m_92140_();
        List<FMLCommonSetupEvent.Work> work = new ArrayList<>();
        ModLoader.get().postEventWrapContainerInModOrder(new FMLCommonSetupEvent(work));
        for (FMLCommonSetupEvent.Work w : work) {
            ModLoadingContext.get().setActiveContainer(w.owner());
            try {
                w.task().run();
                w.done().complete(null);
            } catch (RuntimeException e) {
                throw e instanceof ModLoadingException m ? m
                        : new ModLoadingException(w.owner(), "common setup work", e);
            } finally {
                ModLoadingContext.get().setActiveContainer(null);
            }
        }
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                CommentedFileConfig file = CommentedFileConfig.builder(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()))
                        .preserveInsertionOrder().sync().build();
                file.load();
                config.getSpec().setConfig(file);
            }
        }
        // Posted once at boot, even before a world is joined; Forge posts it each time the client
        // receives the server's command tree.
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(client.commands));
        client.mc.m_91152_(null);
        client.printScreen();
        return client;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No mod class " + name, e);
        }
    }

    /** Runs one command line; false once the client should end. */
    public boolean run(String line) {
        String[] w = line.stripLeading().split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        Screen before = mc.f_91080_;
        try {
            switch (w[0].toLowerCase(Locale.ROOT)) {
                case "", "#" -> {
                    return true;
                }
                case "quit" -> {
                    return false;
                }
                case "world" -> {
                    mc.f_91074_ = new LocalPlayer();
                    mc.f_91073_ = new ClientLevel();
                    mc.m_91152_(null);
                }
                case "leave" -> {
                    mc.f_91074_ = null;
                    mc.f_91073_ = null;
                    mc.m_91152_(null);
                }
                case "key" -> key(arg);
                case "type" -> arg.chars().forEach(c -> {
                    if (mc.f_91080_ != null) mc.f_91080_.m_5534_((char) c, 0);
                });
                case "click" -> {
                    int[] n = numbers(arg);
                    press(n[0], n[1], n.length > 2 ? n[2] : 0);
                    release();
                }
                case "release" -> release();
                case "drag" -> drag(numbers(arg));
                case "scroll" -> {
                    int[] n = numbers(arg);
                    if (mc.f_91080_ != null) mc.f_91080_.m_6050_(n[0], n[1], n[2]);
                }
                case "move" -> {
                    int[] n = numbers(arg);
                    mouseX = n[0];
                    mouseY = n[1];
                    if (mc.f_91080_ != null) mc.f_91080_.m_94757_(n[0], n[1]);
                }
                case "inventory", "creative" -> {
                    if (mc.f_91074_ == null) System.out.println("not in a world (world joins one)");
                    else mc.m_91152_("creative".equals(w[0]) ? new CreativeModeInventoryScreen(mc.f_91074_)
                            : new InventoryScreen(mc.f_91074_));
                }
                case "mods" -> {
                    mc.m_91152_(new ModListScreen());
                    ModList.get().getMods().forEach(m -> System.out.println("mod: " + m.getModId() + " "
                            + m.getModInfo().getDisplayName() + " " + m.getModInfo().getVersion()));
                }
                case "config" -> {
                    if (!(mc.f_91080_ instanceof ModListScreen list)) System.out.println("open the mod list first (mods)");
                    else if (!list.openConfig(arg)) System.out.println("mod '" + arg + "' has no config screen");
                }
                case "chat" -> chat(arg);
                case "suggest" -> System.out.println("suggestions: " + String.join(", ", commands
                        .getCompletionSuggestions(arg.startsWith("/") ? arg.substring(1) : arg, new CommandSourceStack())
                        .join().getList()));
                case "tick" -> {
                    // The last of the n ticks is the one that ends every command.
                    for (int i = 1; i < (arg.isEmpty() ? 1 : Integer.parseInt(arg)); i++) tick();
                }
                case "wait" -> Util.advance(Long.parseLong(arg));
                case "render" -> render(arg.isEmpty() ? null : Path.of(arg));
                case "screen" -> printScreen();
                default -> System.out.println("unknown command: " + w[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
        // Every command but blank, # and quit, even an unknown or failing one, ends with one tick;
        // vanilla ticks on a real-time clock twenty times a second.
        tick();
        if (mc.f_91080_ != before) printScreen();
        return true;
    }

    private static int[] numbers(String arg) {
        return Arrays.stream(arg.trim().split("\\s+")).mapToInt(s -> (int) Math.round(Double.parseDouble(s))).toArray();
    }

    private void key(String arg) {
        String[] parts = arg.trim().split("\\s+");
        String name = parts[0].toUpperCase(Locale.ROOT);
        int code = InputConstants.NAMES.containsKey(name) ? InputConstants.NAMES.get(name) : Integer.parseInt(name);
        int mods = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        if (mc.f_91080_ != null) mc.f_91080_.m_7933_(code, 0, mods);
        else KeyMapping.m_90835_(InputConstants.m_84827_(code, 0));
    }

    private void press(int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        lastButton = button;
        Screen screen = mc.f_91080_;
        if (screen == null) return;
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button))) {
            System.out.println("click: taken by a mod before " + screen.getClass().getSimpleName());
        } else {
            System.out.println("click: " + (screen.m_6375_(x, y, button) ? "handled by " : "not handled by ")
                    + screen.getClass().getSimpleName());
        }
    }

    private void release() {
        if (mc.f_91080_ != null) mc.f_91080_.m_6348_(mouseX, mouseY, lastButton);
    }

    private void drag(int[] n) {
        press(n[0], n[1], 0);
        int steps = 4;
        for (int i = 1; i <= steps && mc.f_91080_ != null; i++) {
            int x = n[0] + (n[2] - n[0]) * i / steps;
            int y = n[1] + (n[3] - n[1]) * i / steps;
            mc.f_91080_.m_7979_(x, y, 0, x - mouseX, y - mouseY);
            mouseX = x;
            mouseY = y;
        }
        release();
    }

    private void chat(String text) {
        if (!text.startsWith("/")) {
            // Plain text only goes into the local chat log; vanilla sends it to the server.
            mc.f_91065_.m_93076_().m_93785_(Component.m_237113_("<Player> " + text));
            return;
        }
        try {
            // Slash commands run only against this client dispatcher; Forge sends those it cannot
            // run locally on to the server.
            commands.execute(text.substring(1), new CommandSourceStack());
        } catch (CommandSyntaxException e) {
            new CommandSourceStack().m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    /** One client tick: its START and END events, 50 ms of game time. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Moves this clock by a fixed 50 ms; vanilla's time follows the system clock.
        Util.advance(50);
    }

    /** Renders the open screen and prints what it drew; writes the picture when a file is given. */
    public GuiGraphics render(@Nullable Path png) {
        GuiGraphics g = new GuiGraphics(mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_());
        Screen screen = mc.f_91080_;
        if (screen != null) {
            // Draws only on a render command, with a partial tick of 0; vanilla draws every frame
            // with that frame's interpolation.
            screen.m_88315_(g, mouseX, mouseY, 0f);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g, mouseX, mouseY));
        } else {
            // With no screen open it fills a gradient; vanilla renders the world there.
            g.m_280024_(0, 0, mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_(), 0xFF78A7FF, 0xFF5A8F3C);
        }
        printScreen();
        for (GuiGraphics.Drawn d : g.drawn()) System.out.println("  \"" + d.text() + "\" at " + d.x() + "," + d.y());
        if (png != null) {
            try {
                ImageIO.write(g.image(), "png", png.toFile());
                System.out.println("wrote " + png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return g;
    }

    private void printScreen() {
        Screen s = mc.f_91080_;
        System.out.println(s == null ? "screen: none (in the world)"
                : "screen: " + s.getClass().getSimpleName() + " \"" + s.m_96636_().getString() + "\"");
    }
}
