package com.hypixel.hytale.codec;

/**
 * Stand-in for the game server's codec: turns the text a client sends into a value.
 */
public interface Codec<T> {

    Codec<String> STRING = text -> text;

    T decode(String text);
}
