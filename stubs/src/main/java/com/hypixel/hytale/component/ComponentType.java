package com.hypixel.hytale.component;

/**
 * Stand-in for the game server's component type: the key under which a store keeps one kind of
 * component.
 */
public final class ComponentType<ECS, T> {
}
