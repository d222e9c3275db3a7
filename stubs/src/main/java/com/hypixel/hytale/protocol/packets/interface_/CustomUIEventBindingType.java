package com.hypixel.hytale.protocol.packets.interface_;

/**
 * Stand-in for the game server's UI event kinds: a field's value changed, or a button was clicked.
 */
public enum CustomUIEventBindingType {
    ValueChanged,
    Activating
}
