package com.hypixel.hytale.protocol;

/**
 * Stand-in for the game server's game mode, which also names a command's permission group.
 */
public enum GameMode {
    Adventure
}
