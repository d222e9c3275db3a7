package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.server.core.command.system.arguments.system.RequiredArg;

import java.util.Map;

/**
 * Stand-in for the game server's command context: the sender and the parsed arguments.
 */
public class CommandContext {

    private final CommandSender sender;
    private final Map<RequiredArg<?>, Object> values;

    public CommandContext(CommandSender sender, Map<RequiredArg<?>, Object> values) {
        this.sender = sender;
        this.values = values;
    }

    public CommandSender sender() {
        return sender;
    }

    /** Null when the sender is not of that class. */
    public <T> T senderAs(Class<T> type) {
        return type.isInstance(sender) ? type.cast(sender) : null;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(RequiredArg<T> arg) {
        return (T) values.get(arg);
    }
}
