package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.server.core.command.system.AbstractCommand;
import com.hypixel.hytale.server.core.command.system.CommandContext;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the game server's command that finishes through the future it returns.
 */
public abstract class AbstractAsyncCommand extends AbstractCommand {

    protected AbstractAsyncCommand(String name, String description) {
        super(name, description);
    }

    @Override
    protected final CompletableFuture<Void> execute(CommandContext context) {
        return executeAsync(context);
    }

    protected abstract CompletableFuture<Void> executeAsync(CommandContext context);
}
