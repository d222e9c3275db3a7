package com.hypixel.hytale.protocol.packets.interface_;

/**
 * Stand-in for the game server's custom page lifetime.
 */
public enum CustomPageLifetime {
    CanDismiss
}
