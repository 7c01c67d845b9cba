/*
 * Turns ampersand-prefixed codes into Minecraft text formatting, either converting them for
 * display with Color or stripping them with parseName. Both methods walk the message once, read
 * the character right after each '&', and look it up in one shared table. The table holds sixteen
 * digit and letter colors and six style codes, all with lowercase keys, so "&A" is not a code.
 */
package dev.pelneTec.servermod.utils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.text.TextFormatting;

/**
 * Translates Minecraft chat color and formatting codes.
 */
public class Parser {
    /**
     * Maps the character after '&' to its formatting; it is filled once in the static block and
     * only read after that.
     */
    private static final Map<Character, TextFormatting> COLOR_MAP = new HashMap<>();

    static {
        COLOR_MAP.put('0', TextFormatting.BLACK);
        COLOR_MAP.put('1', TextFormatting.DARK_BLUE);
        COLOR_MAP.put('2', TextFormatting.DARK_GREEN);
        COLOR_MAP.put('3', TextFormatting.DARK_AQUA);
        COLOR_MAP.put('4', TextFormatting.DARK_RED);
        COLOR_MAP.put('5', TextFormatting.DARK_PURPLE);
        COLOR_MAP.put('6', TextFormatting.GOLD);
        COLOR_MAP.put('7', TextFormatting.GRAY);
        COLOR_MAP.put('8', TextFormatting.DARK_GRAY);
        COLOR_MAP.put('9', TextFormatting.BLUE);
        COLOR_MAP.put('a', TextFormatting.GREEN);
        COLOR_MAP.put('b', TextFormatting.AQUA);
        COLOR_MAP.put('c', TextFormatting.RED);
        COLOR_MAP.put('d', TextFormatting.LIGHT_PURPLE);
        COLOR_MAP.put('e', TextFormatting.YELLOW);
        COLOR_MAP.put('f', TextFormatting.WHITE);
        COLOR_MAP.put('k', TextFormatting.OBFUSCATED);
        COLOR_MAP.put('l', TextFormatting.BOLD);
        COLOR_MAP.put('m', TextFormatting.STRIKETHROUGH);
        COLOR_MAP.put('n', TextFormatting.UNDERLINE);
        COLOR_MAP.put('o', TextFormatting.ITALIC);
        COLOR_MAP.put('r', TextFormatting.RESET);
    }

    /**
     * Replaces each known "&x" pair with its formatting's string form and appends a reset so
     * colors do not spill into following text; for example "&cHi &zok" gives RED, then "Hi &zok",
     * then RESET. An unknown pair or a trailing '&' is copied as written.
     */
    public static String Color(String message) {
        StringBuilder formattedMessage = new StringBuilder();

        for (int i = 0; i < message.length(); i++) {
            char currentChar = message.charAt(i);

            if (currentChar == '&' && i + 1 < message.length()) {
                char nextChar = message.charAt(i + 1);
                TextFormatting color = COLOR_MAP.get(nextChar);

                if (color != null) {
                    formattedMessage.append(color);
                    // Skips the code character so it is not also appended as text.
                    i++;
                    continue;
                }
            }

            formattedMessage.append(currentChar);
        }

        // Reset formatting to default
        formattedMessage.append(TextFormatting.RESET);

        return formattedMessage.toString();
    }

    /**
     * Removes known codes but keeps unknown "&x" pairs, so "&aBob&z" becomes "Bob&z"; a trailing
     * '&' is dropped.
     */
    public static String parseName(String message) {
        StringBuilder name = new StringBuilder();

        for (int i = 0; i < message.length(); i++) {
            char currentChar = message.charAt(i);

            if (currentChar == '&') {
                if (i + 1 < message.length()) {
                    char nextChar = message.charAt(i + 1);
                    if (COLOR_MAP.get(nextChar) == null && nextChar != 'k') {
                        name.append("&");
                        name.append(nextChar);
                    }
                }
                // Steps past the character after '&' in every case; when '&' is the last character
                // this just ends the loop.
                i++;
            } else {
                name.append(currentChar);
            }
        }

        return name.toString();
    }
}
