package com.hypixel.hytale.server.core.entity.entities.player.pages;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.packets.interface_.CustomUIEventBindingType;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Connection;

/**
 * Stand-in for the game server's page manager of one player, with the client's side of the page:
 * no layout or drawing, but each command printed as a line, every element a selector names checked
 * against the loaded documents, and the bindings kept so that clicks and typing reach the page.
 */
public class PageManager {

    /** Documents are loaded from the plug-in's asset pack under this folder. */
    private static final String UI_ROOT = "Common/UI/Custom/";
    /** An element declaration in the markup: {@code Type #Name {}}. */
    private static final Pattern DECLARATION = Pattern.compile("\\w+\\s+#(\\w+)\\s*\\{");
    private static final Pattern ELEMENT = Pattern.compile("#(\\w+)");

    private final Connection connection;
    private final Set<String> declared = new HashSet<>();
    /** Documents already read for this page; each one is read once, however often it is appended. */
    private final Set<String> loaded = new HashSet<>();
    private final Map<String, UIEventBuilder.Binding> bindings = new HashMap<>();
    /** Element properties the client holds, by their last selector part, such as "#SearchInput.Value". */
    private final Map<String, String> values = new HashMap<>();
    private InteractiveCustomUIPage<?> page;
    /** The plug-in's class loader, which holds its asset pack. */
    private ClassLoader assets;
    private Ref<EntityStore> ref;
    private Store<EntityStore> store;

    public PageManager(Connection connection) {
        this.connection = connection;
    }

    public void openCustomPage(Ref<EntityStore> ref, Store<EntityStore> store, InteractiveCustomUIPage<?> page) {
        var commands = new UICommandBuilder();
        var events = new UIEventBuilder();
        page.build(ref, commands, events, store);
        declared.clear();
        loaded.clear();
        assets = page.getClass().getClassLoader();
        // A document that cannot be loaded keeps the page from opening at all.
        for (var command : commands.getCommands()) {
            if (command.action().equals("append") && !load(command.value())) {
                return;
            }
        }
        bindings.clear();
        values.clear();
        this.page = page;
        this.ref = ref;
        this.store = store;
        page.manager = this;
        connection.print("[ui] page " + page.getClass().getSimpleName() + " opened");
        apply(commands, events);
    }

    /** A console click: fires the Activating binding on exactly this selector. */
    public void click(String selector) {
        fire(CustomUIEventBindingType.Activating, selector);
    }

    /** Console typing: sets the field's value, then fires its ValueChanged binding. */
    public void type(String selector, String text) {
        if (page != null) {
            values.put(property(selector) + ".Value", text);
        }
        fire(CustomUIEventBindingType.ValueChanged, selector);
    }

    void update(InteractiveCustomUIPage<?> from, UICommandBuilder commands, UIEventBuilder events, boolean clear) {
        if (from != page) {
            return;
        }
        if (clear) {
            bindings.clear();
        }
        apply(commands, events);
    }

    void close(InteractiveCustomUIPage<?> from) {
        if (from == page) {
            page = null;
            bindings.clear();
            connection.print("[ui] page closed");
        }
    }

    private void apply(UICommandBuilder commands, UIEventBuilder events) {
        for (var command : commands.getCommands()) {
            String selector = command.selector();
            connection.print("[ui] " + command.action() + (selector == null ? "" : " " + selector)
                + (command.value() == null ? "" : (command.action().equals("set") ? " = " : " ") + command.value()));
            check(selector);
            switch (command.action()) {
                case "append" -> load(command.value());
                case "appendInline" -> declare(command.value());
                case "set" -> values.put(property(selector), command.value());
                // Cleared children take their bindings with them.
                case "clear" -> bindings.values().removeIf(binding -> binding.selector().startsWith(selector + "["));
            }
        }
        for (var binding : events.getBindings()) {
            check(binding.selector());
            bindings.put(binding.type() + " " + binding.selector(), binding);
        }
    }

    private void fire(CustomUIEventBindingType type, String selector) {
        if (page == null) {
            connection.print("[ui] no page is open");
            return;
        }
        var binding = bindings.get(type + " " + selector);
        if (binding == null) {
            connection.print("[ui] no " + type + " binding on " + selector);
            return;
        }
        String key = binding.data().key();
        String value = key.startsWith("@") ? values.getOrDefault(binding.data().value(), "") : binding.data().value();
        page.receive(ref, store, Map.of(key, value));
    }

    private boolean load(String document) {
        if (loaded.contains(document)) {
            return true;
        }
        try (InputStream in = assets.getResourceAsStream(UI_ROOT + document)) {
            if (in == null) {
                connection.print("[ui] error: document " + document + " not found under " + UI_ROOT);
                return false;
            }
            declare(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            loaded.add(document);
            return true;
        } catch (IOException e) {
            connection.print("[ui] error: document " + document + " could not be read: " + e.getMessage());
            return false;
        }
    }

    private void declare(String markup) {
        Matcher matcher = DECLARATION.matcher(markup);
        while (matcher.find()) {
            declared.add(matcher.group(1));
        }
    }

    private void check(String selector) {
        if (selector == null) {
            return;
        }
        Matcher matcher = ELEMENT.matcher(selector);
        while (matcher.find()) {
            if (!declared.contains(matcher.group(1))) {
                connection.print("[ui] error: no element #" + matcher.group(1) + " in the page's documents (" + selector + ")");
            }
        }
    }

    /** The last part of a selector, which names the element and its property. */
    private static String property(String selector) {
        return selector.substring(selector.lastIndexOf(' ') + 1);
    }
}
