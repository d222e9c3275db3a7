package com.hypixel.hytale.server.core.plugin;

import standin.CommandRegistry;
import standin.EventRegistry;

/**
 * Stand-in for the game server's plug-in base class. The server calls {@link #setup()} once,
 * after creating the plug-in.
 */
public abstract class JavaPlugin {

    private final JavaPluginInit init;

    protected JavaPlugin(JavaPluginInit init) {
        this.init = init;
    }

    protected void setup() {
    }

    public CommandRegistry getCommandRegistry() {
        return init.commandRegistry;
    }

    public EventRegistry getEventRegistry() {
        return init.eventRegistry;
    }
}
