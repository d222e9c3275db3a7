package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.server.core.Message;

/**
 * Stand-in for the game server's command sender: whoever typed the command.
 */
public interface CommandSender {

    void sendMessage(Message message);
}
