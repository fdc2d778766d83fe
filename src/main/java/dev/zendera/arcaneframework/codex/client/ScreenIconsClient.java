package dev.zendera.arcaneframework.codex.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.zendera.arcaneframework.bookintegration.BookDescriptor;
import dev.zendera.arcaneframework.bookintegration.BookKey;
import dev.zendera.arcaneframework.codex.BookOpenResult;
import dev.zendera.arcaneframework.codex.CodexHub;
import dev.zendera.arcaneframework.codex.client.ui.CodexIconTile;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ScreenEvent;

/**
 * Draws the inventory-screen icons and opens their books. Manual icons render
 * from {@link ScreenIcons#live()}; auto icons (Auto mode) fill free slots after
 * them from {@link ScreenIcons#autoLive()}.
 */
public final class ScreenIconsClient {

	/** How long a clicked icon shows as pressed, in milliseconds. */
	private static final long PRESS_MS = 160;

	/**
	 * The last clicked book and its click time drive the brief press offset in draw.
	 */
	@Nullable private static BookKey pressed;
	private static long pressedAt;

	private ScreenIconsClient() {}

	/** True on the two screens where the icons are visible and clickable. */
	public static boolean isClickable(@Nullable Screen screen) {
		return screen instanceof InventoryScreen || screen instanceof CreativeModeInventoryScreen;
	}

	static int boxW(IconSize size) {
		// The layout and hit box is 1 px wider and 2 px taller than the icon; for a 16×16 icon
		// that gives 17×18.
		return size.width() + 1;
	}

	static int boxH(IconSize size) {
		return size.height() + 2;
	}

	/** The icon's stored fraction, nudged off dead zones, as a screen rect. */
	public static Rect rectOf(ScreenIcons.Placement p, int screenW, int screenH, IconSize size) {
		int w = boxW(size), h = boxH(size);
		int[] at = IconGeometry.nudge(
				IconGeometry.toPixel(p.x(), screenW, w),
				IconGeometry.toPixel(p.y(), screenH, h),
				w, h, screenW, screenH, IconGeometry.inventoryZones(screenW, screenH));
		return new Rect(at[0], at[1], w, h);
	}

	public static void onScreenRender(ScreenEvent.Render.Post event) {
		Screen screen = event.getScreen();
		if (!isClickable(screen)) {
			return;
		}
		if (Minecraft.m_91087_().f_91073_ == null) {
			return;
		}
		ScreenIcons.Live hovered = draw(event.getGuiGraphics(), Minecraft.m_91087_().f_91062_, screen,
				event.getMouseX(), event.getMouseY());
		// The tooltip is drawn after every icon, so it sits on top of them.
		if (hovered != null) {
			event.getGuiGraphics().m_280557_(Minecraft.m_91087_().f_91062_,
					hovered.book().title(), event.getMouseX(), event.getMouseY());
		}
	}

	/** A left click on an icon opens its book and swallows the click. */
	public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
		Screen screen = event.getScreen();
		// Only button 0 is handled.
		if (event.getButton() != 0 || !isClickable(screen)) {
			return;
		}
		if (Minecraft.m_91087_().f_91073_ == null) {
			return;
		}
		IconSize size = CodexClientConfig.iconSize();
		// The same entries list as draw, so the clicked rect is exactly the drawn one. Hit test
		// topmost-first: a later entry is drawn in front.
		List<Entry> entries = entries(screen, size);
		for (int i = entries.size() - 1; i >= 0; i--) {
			Entry e = entries.get(i);
			ScreenIcons.Live live = e.live();
			if (e.rect().contains(event.getMouseX(), event.getMouseY())) {
				pressed = live.book().key();
				pressedAt = Util.m_137550_();
				// The click is swallowed even when opening fails, so it never reaches the slot
				// beneath.
				event.setCanceled(true);
				// A book is marked seen only when it actually opened.
				if (CodexHub.open(live.book()) == BookOpenResult.OPENED) {
					ReadingStateStore.markSeen(live.book().key().toString());
				}
				return;
			}
		}
	}

	/** One rendered icon: which book, and the exact rect it occupies this frame. */
	record Entry(ScreenIcons.Live live, Rect rect) {}

	/**
	 * Every icon to render/hit-test on this screen — manual placements first, then
	 * the auto icons in the free slots left beside them. Single source of truth for
	 * {@link #draw} and {@link #onMousePressed}. Auto books beyond the available
	 * slots are not shown.
	 */
	static List<Entry> entries(Screen screen, IconSize size) {
		List<Entry> out = new ArrayList<>();
		for (ScreenIcons.Live live : ScreenIcons.live()) {
			out.add(new Entry(live, rectOf(live.placement(), screen.f_96543_, screen.f_96544_, size)));
		}

		List<ScreenIcons.Live> auto = ScreenIcons.autoLive();
		if (!auto.isEmpty()) {
			boolean creative = screen instanceof CreativeModeInventoryScreen;
			Rect window = IconGeometry.inventoryRect(creative, screen.f_96543_, screen.f_96544_);
			// Container screens report their live bounds, so use those instead of the estimate.
			if (screen instanceof AbstractContainerScreen<?> c) {
				boolean book = screen instanceof InventoryScreen inv
						&& inv.m_5564_().m_100385_();
				window = IconGeometry.windowRect(c.getGuiLeft(), c.getGuiTop(),
						c.getXSize(), c.getYSize(), book);
			}
			// Manual rects are passed as taken so auto slots avoid them.
			List<Rect> taken = out.stream().map(Entry::rect).toList();
			List<int[]> slots = IconGeometry.autoSlots(screen.f_96543_, screen.f_96544_, window,
					boxW(size), boxH(size), auto.size(),
					IconGeometry.zonesFor(creative, screen.f_96543_, screen.f_96544_), taken);
			// The loop runs over slots, not books, so books left without a slot are not shown.
			for (int i = 0; i < slots.size(); i++) {
				out.add(new Entry(auto.get(i), new Rect(slots.get(i)[0], slots.get(i)[1], boxW(size), boxH(size))));
			}
		}
		return out;
	}

	/** Renders every entry; returns the hovered icon for the tooltip (or null). */
	@Nullable
	private static ScreenIcons.Live draw(GuiGraphics g, Font font, Screen screen, int mouseX, int mouseY) {
		IconSize size = CodexClientConfig.iconSize();
		// The configured icon opacity applies as the shader alpha for every icon.
		float alpha = CodexClientConfig.iconOpacity() / 100f;
		ScreenIcons.Live hovered = null;

		RenderSystem.enableBlend();
		RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
		for (Entry e : entries(screen, size)) {
			ScreenIcons.Live live = e.live();
			Rect r = e.rect();
			// A negative mouseX disables hover.
			boolean hover = mouseX >= 0 && r.contains(mouseX, mouseY);
			// A later entry overwrites this, so overlapping icons report the last-drawn one.
			if (hover) hovered = live;
			// Press feedback: a 1 px drop for a moment after the click.
			boolean down = live.book().key().equals(pressed)
					&& Util.m_137550_() - pressedAt < PRESS_MS;
			drawIcon(g, font, live.book(), live.icon(), r.x(),
					r.y() + (down ? 1 : hover ? -1 : 0), size, hover);
		}
		// Restores full opacity so rendering after the icons is not faded.
		RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

		return hovered;
	}

	/**
	 * One icon: a {@link CodexIconTile} in the book's cover colour, with its item
	 * and the title's first letter — the same tile the hub shows for that book.
	 */
	static void drawIcon(GuiGraphics g, Font font, BookDescriptor book, ItemStack icon,
	                     int x, int y, IconSize size, boolean hover) {
		String title = book.title().getString();
		CodexIconTile.draw(g, font, x, y, size.width(), HubCover.colour(book.key()), icon,
				title.isEmpty() ? "?" : title.substring(0, 1), hover, GuiThemes.current());
	}
}
