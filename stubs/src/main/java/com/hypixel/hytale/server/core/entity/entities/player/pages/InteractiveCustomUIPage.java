/*
 * Subclasses build the page; receive decodes the client's key-value data with the codec for
 * handleDataEvent, while sendUpdate and close go through the manager that opened it.
 */
package com.hypixel.hytale.server.core.entity.entities.player.pages;

import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.packets.interface_.CustomPageLifetime;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.Map;

/**
 * Stand-in for the game server's custom page that the player interacts with: it builds itself,
 * gets the data of each bound event decoded by its codec, and sends updates.
 */
public abstract class InteractiveCustomUIPage<T> {

    protected final PlayerRef playerRef;
    private final BuilderCodec<T> codec;
    PageManager manager;

    protected InteractiveCustomUIPage(PlayerRef playerRef, CustomPageLifetime lifetime, BuilderCodec<T> codec) {
        this.playerRef = playerRef;
        this.codec = codec;
    }

    public abstract void build(Ref<EntityStore> ref, UICommandBuilder commands, UIEventBuilder events,
                               Store<EntityStore> store);

    public void handleDataEvent(Ref<EntityStore> ref, Store<EntityStore> store, T data) {
    }

    protected void sendUpdate(UICommandBuilder commands, UIEventBuilder events, boolean clear) {
        manager.update(this, commands, events, clear);
    }

    protected void sendUpdate() {
        sendUpdate(new UICommandBuilder(), new UIEventBuilder(), false);
    }

    protected void close() {
        manager.close(this);
    }

    void receive(Ref<EntityStore> ref, Store<EntityStore> store, Map<String, String> data) {
        handleDataEvent(ref, store, codec.decode(data));
    }
}
