package com.hypixel.hytale.server.core.ui.builder;

import com.hypixel.hytale.protocol.packets.interface_.CustomUIEventBindingType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game server's list of event bindings: which event on which element sends
 * which data back to the page. The last flag of a binding is the client's and is ignored here.
 */
public class UIEventBuilder {

    /** One binding. */
    public record Binding(CustomUIEventBindingType type, String selector, EventData data) {
    }

    private final List<Binding> bindings = new ArrayList<>();

    public UIEventBuilder addEventBinding(CustomUIEventBindingType type, String selector, EventData data,
                                          boolean flag) {
        bindings.add(new Binding(type, selector, data));
        return this;
    }

    public List<Binding> getBindings() {
        return bindings;
    }
}
