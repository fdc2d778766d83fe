// Stand-in of Minecraft 1.20.1's ItemStack: an item with an optional custom name.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable private final Item item;
    @Nullable private Component customName;

    public ItemStack(@Nullable ItemLike item) {
        this.item = item == null ? null : item.m_5456_();
    }

    /** isEmpty */
    public boolean m_41619_() {
        // Minecraft also counts a stack whose count is zero or less as empty, but this stub has no
        // count.
        return item == null || item == Items.f_41852_;
    }

    /** getItem */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** setHoverName */
    public ItemStack m_41714_(@Nullable Component name) {
        this.customName = name;
        return this;
    }

    /** getHoverName */
    public Component m_41786_() {
        return customName != null ? customName : Component.m_237115_(m_41720_().m_5524_());
    }
}
