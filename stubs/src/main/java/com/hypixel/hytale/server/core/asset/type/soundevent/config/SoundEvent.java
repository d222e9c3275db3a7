package com.hypixel.hytale.server.core.asset.type.soundevent.config;

import com.hypixel.hytale.assetstore.map.IndexedLookupTableAssetMap;

/**
 * Stand-in for the game server's sound event asset, as the server loaded it.
 */
public class SoundEvent {

    private static IndexedLookupTableAssetMap<String, SoundEvent> assetMap = new IndexedLookupTableAssetMap<>();

    private final float volume;

    public SoundEvent(float volume) {
        this.volume = volume;
    }

    public static IndexedLookupTableAssetMap<String, SoundEvent> getAssetMap() {
        return assetMap;
    }

    /** Called by the server when it (re)loads the sound assets. */
    public static void setAssetMap(IndexedLookupTableAssetMap<String, SoundEvent> loaded) {
        assetMap = loaded;
    }

    public float getVolume() {
        return volume;
    }

    /** A fresh packet each call, so a change to one never reaches the asset or another packet. */
    public com.hypixel.hytale.protocol.SoundEvent toPacket() {
        var packet = new com.hypixel.hytale.protocol.SoundEvent();
        packet.volume = volume;
        return packet;
    }
}
