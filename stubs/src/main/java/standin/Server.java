package standin;

import com.hypixel.hytale.assetstore.map.IndexedLookupTableAssetMap;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.asset.type.soundevent.config.SoundEvent;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.event.events.player.PlayerReadyEvent;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.plugin.PluginManager;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

/**
 * Stand-in for the game server, not the game server itself: it loads the sound assets and the
 * plug-in named by {@code manifest.json}, joins one player in one world, and takes each line on
 * standard input as what that player types.
 *
 * <p>Usage: {@code Server [player-name] [sounds-file]}, where the file holds {@code id=volume}
 * lines; without it a small built-in list is loaded.
 */
public class Server {

    private final CommandRegistry commands = new CommandRegistry();
    private final EventRegistry events = new EventRegistry();
    private final Store<EntityStore> store = new Store<>(new EntityStore(new World()));

    /** Loads the plug-in, as the game server does at start. */
    public Server() throws ReflectiveOperationException {
        PluginManager.load(Server.class.getClassLoader(), new JavaPluginInit(commands, events));
    }

    /** The built-in sound list, in the same {@code id=volume} lines as a sounds file. */
    public static BufferedReader defaultSounds() {
        return new BufferedReader(new InputStreamReader(Server.class.getResourceAsStream("sounds.txt"), StandardCharsets.UTF_8));
    }

    /** Replaces the sound assets with the {@code id=volume} lines read, indexed in their order. */
    public static void loadSounds(BufferedReader reader) throws IOException {
        var sounds = new IndexedLookupTableAssetMap<String, SoundEvent>();
        for (String line; (line = reader.readLine()) != null; ) {
            String[] parts = line.split("=", 2);
            if (parts.length == 2 && !line.startsWith("#")) {
                sounds.put(parts[0].trim(), new SoundEvent(Float.parseFloat(parts[1].trim())));
            }
        }
        SoundEvent.setAssetMap(sounds);
    }

    public CommandRegistry getCommandRegistry() {
        return commands;
    }

    /** Joins a player whose UUID comes from the name, so the same name finds its saved files. */
    public Player join(String name) {
        var playerRef = new PlayerRef(new Connection());
        var ref = new Ref<>(store);
        var player = new Player(UUID.nameUUIDFromBytes(("player:" + name).getBytes(StandardCharsets.UTF_8)), ref, playerRef);
        store.putComponent(ref, Player.getComponentType(), player);
        store.putComponent(ref, PlayerRef.getComponentType(), playerRef);
        events.fire(new PlayerReadyEvent(player));
        return player;
    }

    /** One typed line: a chat command, or a click or typing on the open page. */
    public void input(Player player, String line) {
        if (line.startsWith("/")) {
            commands.dispatch(player, line);
        } else if (line.startsWith("click ")) {
            player.getPageManager().click(line.substring("click ".length()).trim());
        } else if (line.startsWith("type ")) {
            String[] parts = line.substring("type ".length()).trim().split(" ", 2);
            player.getPageManager().type(parts[0], parts.length > 1 ? parts[1] : "");
        } else if (!line.isBlank()) {
            player.getPlayerConnection().print("[server] type /<command> [args], click <selector> or type <selector> <text>");
        }
    }

    public static void main(String[] args) throws Exception {
        String name = args.length > 0 ? args[0] : "Player";
        try (var sounds = args.length > 1 ? Files.newBufferedReader(Path.of(args[1])) : defaultSounds()) {
            loadSounds(sounds);
        }
        var server = new Server();
        var player = server.join(name);
        // Piped input is echoed, so a saved session reads as what was typed and what came back.
        boolean echo = System.console() == null;
        var in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (echo) {
                System.out.println("> " + line);
            }
            server.input(player, line.trim());
        }
    }
}
