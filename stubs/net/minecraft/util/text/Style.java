// Stand-in for Minecraft 1.12.2's Style (not the game's code): only the click event.
package net.minecraft.util.text;

import net.minecraft.util.text.event.ClickEvent;

public class Style {
    private ClickEvent clickEvent;

    public Style func_150241_a(ClickEvent event) {
        this.clickEvent = event;
        return this;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }
}
