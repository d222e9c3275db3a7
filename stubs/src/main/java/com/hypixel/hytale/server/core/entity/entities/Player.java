package com.hypixel.hytale.server.core.entity.entities;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.CommandSender;
import com.hypixel.hytale.server.core.entity.entities.player.pages.PageManager;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.UUID;

import standin.Connection;

/**
 * Stand-in for the game server's player component.
 */
public class Player implements CommandSender {

    private static final ComponentType<EntityStore, Player> COMPONENT_TYPE = new ComponentType<>();

    private final UUID uuid;
    private final Ref<EntityStore> reference;
    private final PlayerRef playerRef;
    private final PageManager pageManager;

    public Player(UUID uuid, Ref<EntityStore> reference, PlayerRef playerRef) {
        this.uuid = uuid;
        this.reference = reference;
        this.playerRef = playerRef;
        this.pageManager = new PageManager(playerRef.getConnection());
    }

    public static ComponentType<EntityStore, Player> getComponentType() {
        return COMPONENT_TYPE;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public void sendMessage(Message message) {
        playerRef.getConnection().print("[chat] " + message);
    }

    public Connection getPlayerConnection() {
        return playerRef.getConnection();
    }

    public Ref<EntityStore> getReference() {
        return reference;
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    public PlayerRef getPlayerRef() {
        return playerRef;
    }
}
