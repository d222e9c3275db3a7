package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.server.core.command.system.AbstractCommand;
import com.hypixel.hytale.server.core.command.system.CommandContext;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the game server's command that runs on the caller's thread.
 */
public abstract class CommandBase extends AbstractCommand {

    protected CommandBase(String name, String description) {
        super(name, description);
    }

    @Override
    protected final CompletableFuture<Void> execute(CommandContext context) {
        executeSync(context);
        return CompletableFuture.completedFuture(null);
    }

    protected abstract void executeSync(CommandContext context);
}
