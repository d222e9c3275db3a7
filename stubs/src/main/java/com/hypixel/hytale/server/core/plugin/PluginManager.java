package com.hypixel.hytale.server.core.plugin;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game server's plug-in loader: reads the plug-in's {@code manifest.json},
 * creates its Main class and sets it up.
 */
public final class PluginManager {

    private PluginManager() {
    }

    public static JavaPlugin load(ClassLoader loader, JavaPluginInit init) throws ReflectiveOperationException {
        var manifest = loader.getResourceAsStream("manifest.json");
        if (manifest == null) {
            throw new IllegalStateException("No manifest.json on the plug-in's class path");
        }
        String main = JsonParser.parseReader(new InputStreamReader(manifest, StandardCharsets.UTF_8))
            .getAsJsonObject().get("Main").getAsString();
        var plugin = (JavaPlugin) Class.forName(main, true, loader).getConstructor(JavaPluginInit.class).newInstance(init);
        plugin.setup();
        return plugin;
    }
}
