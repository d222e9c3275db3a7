package com.hypixel.hytale.server.core.command.system.arguments.system;

import com.hypixel.hytale.server.core.command.system.arguments.types.ArgTypes;

/**
 * Stand-in for the game server's required command argument.
 */
public class RequiredArg<T> {

    private final String name;
    private final ArgTypes.Type<T> type;

    public RequiredArg(String name, String description, ArgTypes.Type<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public ArgTypes.Type<T> getType() {
        return type;
    }
}
