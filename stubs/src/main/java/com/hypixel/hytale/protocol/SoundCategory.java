package com.hypixel.hytale.protocol;

/**
 * Stand-in for the game server's sound category.
 */
public enum SoundCategory {
    SFX
}
