package com.hypixel.hytale.server.core.ui.builder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game server's list of commands that build or change a page on the client.
 */
public class UICommandBuilder {

    /** One command: what it does, the element it targets (null for the page), and its text. */
    public record Command(String action, String selector, String value) {
    }

    private final List<Command> commands = new ArrayList<>();

    /** Appends a document to the page itself. */
    public UICommandBuilder append(String document) {
        return add("append", null, document);
    }

    /** Appends a document inside the element at the selector. */
    public UICommandBuilder append(String selector, String document) {
        return add("append", selector, document);
    }

    public UICommandBuilder set(String selector, String value) {
        return add("set", selector, value);
    }

    /** Removes the children of the element at the selector. */
    public UICommandBuilder clear(String selector) {
        return add("clear", selector, null);
    }

    /** Appends markup given as text inside the element at the selector. */
    public UICommandBuilder appendInline(String selector, String markup) {
        return add("appendInline", selector, markup);
    }

    public List<Command> getCommands() {
        return commands;
    }

    private UICommandBuilder add(String action, String selector, String value) {
        commands.add(new Command(action, selector, value));
        return this;
    }
}
