// Stand-in for Minecraft 1.12.2's ITextComponent (not the game's code).
package net.minecraft.util.text;

public interface ITextComponent {
    Style func_150256_b();

    ITextComponent func_150255_a(Style style);

    /** The text with its § formatting codes, as a client shows it. */
    String func_150254_d();
}
