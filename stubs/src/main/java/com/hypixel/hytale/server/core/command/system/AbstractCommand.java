package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.protocol.GameMode;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.arguments.system.RequiredArg;
import com.hypixel.hytale.server.core.command.system.arguments.types.ArgTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the game server's command: a name, its required arguments in order, and the code
 * that runs once they are parsed.
 */
public abstract class AbstractCommand {

    private final String name;
    private final List<RequiredArg<?>> args = new ArrayList<>();

    protected AbstractCommand(String name, String description) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The stand-in has one player and lets it run every command, so the group is not kept. */
    public void setPermissionGroup(GameMode permissionGroup) {
    }

    public <T> RequiredArg<T> withRequiredArg(String name, String description, ArgTypes.Type<T> type) {
        var arg = new RequiredArg<>(name, description, type);
        args.add(arg);
        return arg;
    }

    /**
     * Parses the words after the command's name; a wrong count or a value of the wrong type is
     * told to the sender and the command does not run.
     */
    public CompletableFuture<Void> run(CommandSender sender, List<String> words) {
        if (words.size() != args.size()) {
            sender.sendMessage(Message.raw("Wrong number of arguments. Usage: " + usage()));
            return CompletableFuture.completedFuture(null);
        }
        var values = new HashMap<RequiredArg<?>, Object>();
        for (int i = 0; i < args.size(); i++) {
            RequiredArg<?> arg = args.get(i);
            Object value = arg.getType().parse(words.get(i));
            if (value == null) {
                sender.sendMessage(Message.raw(
                    "Invalid " + arg.getType() + " '" + words.get(i) + "' for <" + arg.getName() + ">. Usage: " + usage()));
                return CompletableFuture.completedFuture(null);
            }
            values.put(arg, value);
        }
        return execute(new CommandContext(sender, values));
    }

    private String usage() {
        var usage = new StringBuilder("/" + name);
        for (var arg : args) {
            usage.append(" <").append(arg.getName()).append('>');
        }
        return usage.toString();
    }

    protected abstract CompletableFuture<Void> execute(CommandContext context);
}
