// Stand-in for Minecraft 1.12.2's TextComponentString (not the game's code): a text and its style.
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {
    private final String text;
    private Style style = new Style();

    public TextComponentString(String text) {
        this.text = text;
    }

    @Override
    public Style func_150256_b() {
        return style;
    }

    @Override
    public ITextComponent func_150255_a(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String func_150254_d() {
        return text;
    }

    @Override
    public String toString() {
        return text + (style.getClickEvent() == null ? "" : " " + style.getClickEvent());
    }
}
