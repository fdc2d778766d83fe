package dev.zendera.arcaneframework.client;

import com.mojang.brigadier.CommandDispatcher;

import dev.zendera.arcaneframework.codex.BookOpenResult;
import dev.zendera.arcaneframework.codex.CodexHub;
import dev.zendera.arcaneframework.codex.NativeBook;
import dev.zendera.arcaneframework.codex.NativeBookRegistry;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Dev-only client commands for exercising the Codex:
 * {@code /arcane_codex} opens the hub, {@code /arcane_codex <book>} opens
 * one native book by id. Not registered in production
 * ({@link ArcaneFrameworkClient#init} checks) — it's a testing aid, not a
 * feature.
 */
final class DevCommands {
    private DevCommands() {
    }

    /**
     * With no argument this opens the hub. With an id it opens only a native book, because
     * CodexHub.open(ResourceLocation) searches native keys only.
     */
    static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("arcane_codex")
                .executes(ctx -> run(ctx.getSource(), "Hub", CodexHub::openHub))
                .then(Commands.m_82129_("book", ResourceLocationArgument.m_106984_())
                        // Suggests the ids of all registered native books.
                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82957_(
                                NativeBookRegistry.all().stream()
                                        .map(NativeBook::id), builder))
                        .executes(ctx -> {
                            ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, "book");
                            return run(ctx.getSource(), id.toString(), () -> CodexHub.open(id));
                        })));
    }

    /**
     * The action runs inside the task handed to Minecraft, so the result is only known there. Only
     * a non-OPENED result is sent back, as "what: RESULT", for example "Hub: UNAVAILABLE".
     */
    private static int run(CommandSourceStack source, String what,
                           Supplier<BookOpenResult> action) {
        Minecraft.m_91087_().m_6937_(() -> {
            BookOpenResult result = action.get();
            if (result != BookOpenResult.OPENED) {
                source.m_81352_(Component.m_237113_(what + ": " + result));
            }
        });
        // Always returns 1, even when the book later fails to open.
        return 1;
    }
}
