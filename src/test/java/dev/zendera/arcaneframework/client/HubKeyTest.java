/*
 * Checks when the hub key opens the hub. It does nothing on the title screen, and a press counted
 * while another screen is open is used up. In a world with no screen open, it opens the hub.
 */
package dev.zendera.arcaneframework.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.zendera.arcaneframework.TestClient;
import dev.zendera.arcaneframework.codex.client.CodexHubScreen;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class HubKeyTest {

    @Test
    void theHubKeyOpensTheHubOnlyInAWorldWithNoScreenOpen() {
        Main client = TestClient.start(HubKeyTest.class);
        Minecraft mc = Minecraft.m_91087_();

        // With no world loaded, the press leaves the title screen in place.
        client.run("key P");
        assertInstanceOf(TitleScreen.class, mc.f_91080_);

        client.run("world");
        // A press counted while the inventory is open is used up without opening the hub.
        KeyMapping.m_90835_(InputConstants.m_84827_(80, 0));
        mc.m_91152_(new InventoryScreen(mc.f_91074_));
        client.tick();
        mc.m_91152_(null);
        // The second tick runs with no screen, and it must not replay the press already used, so
        // nothing opens.
        client.tick();
        assertNull(mc.f_91080_);

        client.run("key P");
        assertInstanceOf(CodexHubScreen.class, mc.f_91080_);
    }
}
