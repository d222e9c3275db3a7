package com.hypixel.hytale.component;

/**
 * Stand-in for the game server's entity reference.
 */
public class Ref<ECS> {

    private final Store<ECS> store;

    public Ref(Store<ECS> store) {
        this.store = store;
    }

    /** Valid while the store still holds the entity. */
    public boolean isValid() {
        return store.contains(this);
    }

    public Store<ECS> getStore() {
        return store;
    }
}
