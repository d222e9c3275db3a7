package com.hypixel.hytale.component;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game server's component store: each entity's components by their type.
 */
public class Store<ECS> {

    private final ECS externalData;
    private final Map<Ref<ECS>, Map<ComponentType<ECS, ?>, Object>> entities = new HashMap<>();

    public Store(ECS externalData) {
        this.externalData = externalData;
    }

    public ECS getExternalData() {
        return externalData;
    }

    public <T> void putComponent(Ref<ECS> ref, ComponentType<ECS, T> type, T component) {
        entities.computeIfAbsent(ref, k -> new HashMap<>()).put(type, component);
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(Ref<ECS> ref, ComponentType<ECS, T> type) {
        var components = entities.get(ref);
        return components == null ? null : (T) components.get(type);
    }

    boolean contains(Ref<ECS> ref) {
        return entities.containsKey(ref);
    }
}
