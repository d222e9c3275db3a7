package com.hypixel.hytale.server.core.ui.builder;

/**
 * Stand-in for the game server's event data: a key and its value. A key starting with '@' asks
 * the client for the current value of the element property that the value names.
 */
public record EventData(String key, String value) {

    public static EventData of(String key, String value) {
        return new EventData(key, value);
    }
}
