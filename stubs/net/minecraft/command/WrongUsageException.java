// Stand-in for Minecraft 1.12.2's WrongUsageException (not the game's code).
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... args) {
        super(message, args);
    }
}
