package com.hypixel.hytale.protocol.packets.assets;

import com.hypixel.hytale.protocol.SoundEvent;
import com.hypixel.hytale.protocol.UpdateType;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Stand-in for the game server's packet that updates sound events on a client, by asset index.
 */
public class UpdateSoundEvents {

    public final UpdateType type;
    public final int maxId;
    public final Map<Integer, SoundEvent> soundEvents;

    public UpdateSoundEvents(UpdateType type, int maxId, Map<Integer, SoundEvent> soundEvents) {
        this.type = type;
        this.maxId = maxId;
        this.soundEvents = soundEvents;
    }

    @Override
    public String toString() {
        return "UpdateSoundEvents " + type + " next=" + maxId + " " + new TreeMap<>(soundEvents).entrySet().stream()
            .map(e -> e.getKey() + ": " + e.getValue())
            .collect(Collectors.joining(", ", "{", "}"));
    }
}
