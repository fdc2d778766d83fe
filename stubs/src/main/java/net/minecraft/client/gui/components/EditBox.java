// Stand-in of Minecraft 1.20.1's EditBox (SRG names): a one-line text field that takes typed
// characters and Backspace while focused and reports every change to its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    @Nullable private Consumer<String> responder;
    @Nullable private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setMaxLength */
    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) change(value.substring(0, length));
    }

    /** setValue */
    public void m_94144_(String text) {
        change(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setHint */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /** setBordered */
    public void m_94182_(boolean bordered) {
        this.bordered = bordered;
    }

    private void change(String text) {
        value = text;
        if (responder != null) responder.accept(text);
    }

    private boolean canConsumeInput() {
        return f_93624_ && m_93696_();
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!canConsumeInput() || c < ' ' || c == 127) return false;
        if (value.length() < maxLength) change(value + c);
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        if (key == GLFW.GLFW_KEY_BACKSPACE) {
            if (!value.isEmpty()) change(value.substring(0, value.length() - 1));
            return true;
        }
        // The cursor keys and Delete are reported as handled but change nothing, since this box
        // has no cursor or selection; in the real EditBox they move the cursor and delete forward.
        return key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_RIGHT || key == GLFW.GLFW_KEY_HOME
                || key == GLFW.GLFW_KEY_END || key == GLFW.GLFW_KEY_DELETE;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        if (bordered) {
            g.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
            g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        }
        int tx = bordered ? x + 4 : x;
        int ty = bordered ? y + (f_93619_ - 8) / 2 : y;
        int room = bordered ? f_93618_ - 8 : f_93618_;
        if (value.isEmpty() && hint != null && !m_93696_()) {
            g.m_280056_(font, font.m_92834_(hint.getString(), room), tx, ty, 0xFF808080, true);
            return;
        }
        String shown = value;
        while (font.m_92895_(shown + "_") > room && !shown.isEmpty()) shown = shown.substring(1);
        // The cursor is a steady underscore after the text's end, never blinking, and the view
        // always shows the end of the text.
        g.m_280056_(font, shown + (m_93696_() ? "_" : ""), tx, ty, 0xFFE0E0E0, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
