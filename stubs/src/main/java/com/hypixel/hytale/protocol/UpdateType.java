package com.hypixel.hytale.protocol;

/**
 * Stand-in for the game server's kind of asset update.
 */
public enum UpdateType {
    AddOrUpdate
}
