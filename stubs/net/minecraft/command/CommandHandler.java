// Stand-in for Minecraft 1.12.2's CommandHandler (not the game's code): commands by name and
// alias; a line runs as the server does it, checkPermission first, errors in red.
package net.minecraft.command;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandHandler {
    private final Map<String, ICommand> commands = new HashMap<>();
    private final MinecraftServer server;

    public CommandHandler(MinecraftServer server) {
        this.server = server;
    }

    public ICommand registerCommand(ICommand command) {
        commands.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) {
            commands.putIfAbsent(alias, command);
        }
        return command;
    }

    public Map<String, ICommand> getCommands() {
        return commands;
    }

    public void executeCommand(ICommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
        ICommand command = commands.get(words[0].toLowerCase());
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (args.length == 1 && args[0].isEmpty()) args = new String[0];
        if (command == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Unknown command. Try /help for a list of commands"));
        } else if (!command.func_184882_a(server, sender)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "You do not have permission to use this command."));
        } else {
            // Only CommandException is caught here, whereas Minecraft's handler also catches any
            // other error and reports a generic failure.
            try {
                command.func_184881_a(server, sender, args);
            } catch (CommandException e) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + e.getMessage()));
            }
        }
    }

    /** The completions of the last word, which may be empty ("/home " lists every home). */
    public List<String> getTabCompletions(ICommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
        ICommand command = commands.get(words[0].toLowerCase());
        // Minecraft completes command names when the line has no space, but this stub returns an
        // empty list then.
        if (words.length < 2 || command == null || !command.func_184882_a(server, sender)) {
            return Collections.emptyList();
        }
        return command.func_184883_a(server, sender, Arrays.copyOfRange(words, 1, words.length), null);
    }
}
