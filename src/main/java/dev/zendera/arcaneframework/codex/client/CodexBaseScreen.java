package dev.zendera.arcaneframework.codex.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Base class for every Codex screen: installs the {@link UiScale} transform so
 * the scale setting shapes the whole GUI tree from one place.
 *
 * <p>The raw render and mouse methods are final; subclasses override the
 * {@code ui*} hooks instead, which receive coordinates in the scaled space.
 * Subclasses call {@link #applyScale()} to recompute the scale factor and the
 * virtual screen size.
 */
public abstract class CodexBaseScreen extends Screen {
    /** The active scale factor, applied as a transform during rendering and
     * hit-testing; 1 when off. */
    private float uiScale = 1f;

    protected CodexBaseScreen(Component title) {
        super(title);
    }

    /** The scaling policy for a window of the given size. */
    protected float factor(int scaledW, int scaledH) {
        return UiScale.window(CodexClientConfig.display(), scaledW, scaledH);
    }

    /** Recomputes the scale factor from the current window size and derives
     * the virtual screen size from it. */
    protected final void applyScale() {
        // Read from the window on every call, so calling this again after a resize picks up the
        // new size.
        int realW = f_96541_.m_91268_().m_85445_();
        int realH = f_96541_.m_91268_().m_85446_();
        uiScale = factor(realW, realH);
        // The screen size fields are replaced by the virtual size, so layout in subclasses runs in
        // scaled space.
        f_96543_ = UiScale.virtualSize(realW, uiScale);
        f_96544_ = UiScale.virtualSize(realH, uiScale);
    }

    @Override
    public final void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // At factor 1 the pose push is skipped and coordinates pass through unchanged.
        if (uiScale == 1f) {
            uiRender(g, mouseX, mouseY, partialTick);
            return;
        }
        // The push and pop pair keeps the scale from leaking into whatever is drawn after this
        // screen.
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(uiScale, uiScale, 1f);
        // Mouse coordinates are divided by the same factor so hit tests line up with what is
        // drawn. The int cast truncates.
        uiRender(g, (int) (mouseX / uiScale), (int) (mouseY / uiScale), partialTick);
        g.m_280168_().m_85849_();
    }

    /** The scaled render pass: paints the backdrop via {@link #renderBackground},
     * then the widget tree. */
    protected void uiRender(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.m_280273_(g);
    }

    /** Paints the default screen backdrop. */
    protected void renderTransparentBackground(GuiGraphics g) {
        super.m_280273_(g);
    }

    @Override
    public final boolean m_6375_(double x, double y, int button) {
        return uiMouseClicked(x / uiScale, y / uiScale, button);
    }

    @Override
    public final boolean m_6348_(double x, double y, int button) {
        return uiMouseReleased(x / uiScale, y / uiScale, button);
    }

    @Override
    public final boolean m_7979_(double x, double y, int button, double dx, double dy) {
        return uiMouseDragged(x / uiScale, y / uiScale, button, dx / uiScale, dy / uiScale);
    }

    @Override
    public final boolean m_6050_(double x, double y, double delta) {
        // Only the vertical delta arrives, so scrollX is always 0 for subclasses.
        return uiMouseScrolled(x / uiScale, y / uiScale, 0, delta);
    }

    @Override
    public final void m_94757_(double x, double y) {
        // Forwarded to the plain handler, but still in scaled coordinates, to match the other
        // mouse methods.
        super.m_94757_(x / uiScale, y / uiScale);
    }

    /** Mouse input in scaled coordinates. */
    protected boolean uiMouseClicked(double x, double y, int button) {
        return super.m_6375_(x, y, button);
    }

    protected boolean uiMouseReleased(double x, double y, int button) {
        return super.m_6348_(x, y, button);
    }

    protected boolean uiMouseDragged(double x, double y, int button, double dx, double dy) {
        return super.m_7979_(x, y, button, dx, dy);
    }

    protected boolean uiMouseScrolled(double x, double y, double scrollX, double scrollY) {
        return super.m_6050_(x, y, scrollY);
    }
}
