package dev.zendera.arcaneframework.compat.arsnouveau;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.BookOpenResult;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Ars Nouveau adapter that opens the notebook through reflection, so no Ars Nouveau class is
 * linked at compile time.
 */
final class ArsNouveauBridge {

	private static final ResourceLocation NOTEBOOK = ArsNouveauBooks.NOTEBOOK;

	/**
	 * The class is named by string, so nothing links at compile time. When it is absent, books()
	 * stays empty.
	 */
	private static final String OPENER_CLASS = "com.hollingsworth.arsnouveau.api.documentation.DocClientUtils";

	/**
	 * Both fields are accessed only inside the synchronized opener().
	 */
	private static Method opener;
	private static boolean lookedUp;

	private ArsNouveauBridge() {
	}

	/**
	 * @return the single Ars Nouveau book descriptor, or nothing when it has no opener
	 */
	static Collection<BookDescriptor> books() {
		// With no opener the provider offers no book, rather than one that cannot open.
		return hasOpener() ? List.of(descriptor()) : List.of();
	}

	/**
	 * Whether the Ars Nouveau opener method could be found.
	 *
	 * @return true when {@code DocClientUtils#openBook} can be called
	 */
	static boolean hasOpener() {
		return opener() != null;
	}

	private static BookDescriptor descriptor() {
		return BookDescriptor.builder(new BookKey(ArsNouveauBooks.PROVIDER, NOTEBOOK))
				.title(() -> stack().m_41786_())
				.icon(ArsNouveauBridge::stack)
				.available(() -> Minecraft.m_91087_().f_91074_ != null && opener() != null)
				.opener(ArsNouveauBridge::open)
				.sourceModId(ArsNouveauBooks.MOD_ID)
				.capabilities(BookDescriptor.Capability.LAUNCH, BookDescriptor.Capability.METADATA)
				.build();
	}

	private static ItemStack stack() {
		Item item = BuiltInRegistries.f_257033_.m_7745_(NOTEBOOK);
		// When the registry lookup yields Items.f_41852_, the shared ItemStack.f_41583_ is
		// returned instead of a new stack.
		return item == Items.f_41852_ ? ItemStack.f_41583_ : new ItemStack(item);
	}

	/** Looks the opener method up once and caches the result, including a failed lookup. */
	private static synchronized Method opener() {
		if (!lookedUp) {
			// This is set before the lookup, so a failure is remembered and never retried.
			lookedUp = true;
			try {
				// getMethod finds only a public method with no parameters. It is invoked below
				// with a null receiver.
				opener = Class.forName(OPENER_CLASS).getMethod("openBook");
			} catch (ReflectiveOperationException | LinkageError e) {
				opener = null;
			}
		}
		return opener;
	}

	private static BookOpenResult open() {
		Method m = opener();
		// Checked again here because open may be called without available() being asked first.
		if (m == null || Minecraft.m_91087_().f_91074_ == null) return BookOpenResult.UNAVAILABLE;
		try {
			m.invoke(null);
			return BookOpenResult.OPENED;
		} catch (ReflectiveOperationException e) {
			return BookOpenResult.UNAVAILABLE;
		}
	}
}
