package com.hypixel.hytale.protocol;

/**
 * Stand-in for the game server's sound event as sent to a client.
 */
public class SoundEvent {

    public float volume;

    @Override
    public String toString() {
        return "volume=" + volume;
    }
}
