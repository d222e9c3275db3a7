package com.hypixel.hytale.server.core.universe.world;

import com.hypixel.hytale.protocol.SoundCategory;
import com.hypixel.hytale.server.core.universe.PlayerRef;

/**
 * Stand-in for the game server's sound helper: tells one player's client to play a sound.
 */
public final class SoundUtil {

    private SoundUtil() {
    }

    public static void playSoundEvent2dToPlayer(PlayerRef playerRef, int soundIndex, SoundCategory category) {
        playerRef.getConnection().write(new PlaySound2D(soundIndex, category));
    }

    /** The packet that plays the sound event at this asset index, not placed in the world. */
    public record PlaySound2D(int soundIndex, SoundCategory category) {
    }
}
