package com.hypixel.hytale.server.core.plugin;

import standin.CommandRegistry;
import standin.EventRegistry;

/**
 * Stand-in for what the game server hands a plug-in when it creates it.
 */
public class JavaPluginInit {

    final CommandRegistry commandRegistry;
    final EventRegistry eventRegistry;

    public JavaPluginInit(CommandRegistry commandRegistry, EventRegistry eventRegistry) {
        this.commandRegistry = commandRegistry;
        this.eventRegistry = eventRegistry;
    }
}
