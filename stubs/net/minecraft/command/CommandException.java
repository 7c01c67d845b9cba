// Stand-in for Minecraft 1.12.2's CommandException (not the game's code): its message, with any
// arguments put into the %s places.
package net.minecraft.command;

public class CommandException extends Exception {
    public CommandException(String message, Object... args) {
        super(args.length == 0 ? message : String.format(message, args));
    }
}
