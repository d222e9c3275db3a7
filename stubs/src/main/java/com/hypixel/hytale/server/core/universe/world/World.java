package com.hypixel.hytale.server.core.universe.world;

import java.util.concurrent.Executor;

/**
 * Stand-in for the game server's world. The stand-in server has one thread, so the world runs
 * each task it is given at once, on that thread.
 */
public class World implements Executor {

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
