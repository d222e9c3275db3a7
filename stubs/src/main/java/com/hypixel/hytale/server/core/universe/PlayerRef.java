package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import standin.Connection;

/**
 * Stand-in for the game server's player reference component: the player's link to its client.
 */
public class PlayerRef {

    private static final ComponentType<EntityStore, PlayerRef> COMPONENT_TYPE = new ComponentType<>();

    private final Connection connection;

    public PlayerRef(Connection connection) {
        this.connection = connection;
    }

    public static ComponentType<EntityStore, PlayerRef> getComponentType() {
        return COMPONENT_TYPE;
    }

    public Connection getConnection() {
        return connection;
    }
}
