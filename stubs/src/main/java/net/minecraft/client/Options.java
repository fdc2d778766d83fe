// Stand-in of Minecraft 1.20.1's Options (SRG names): the language and the key bindings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class Options {
    /** languageCode */
    public String f_92075_ = "en_us";
    /** keyMappings */
    public final List<KeyMapping> f_92059_ = new ArrayList<>();

    /** setKey */
    public void m_92159_(KeyMapping mapping, InputConstants.Key key) {
        mapping.m_90848_(key);
    }
}
