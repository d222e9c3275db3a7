package dev.qol.sounds;

import com.hypixel.hytale.server.core.entity.entities.Player;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import standin.Server;

/**
 * Starts the stand-in server with the plug-in loaded from its manifest and the default sound list,
 * as the console start does, and plays one player.
 */
final class Session {

    /** Under the tests' working folder, target/test-run. */
    static final Path DATA = Path.of("mods", "sound-control-data");

    final Server server;
    final Player player;

    Session(String name) throws Exception {
        try (var sounds = Server.defaultSounds()) {
            Server.loadSounds(sounds);
        }
        server = new Server();
        player = server.join(name);
    }

    /** Types one line and returns what came back for it. */
    List<String> type(String line) {
        List<String> lines = player.getPlayerConnection().lines();
        int from = lines.size();
        server.input(player, line);
        return List.copyOf(lines.subList(from, lines.size()));
    }

    /** The player's save file, as the plug-in names it. */
    Path file() {
        return DATA.resolve(player.getUuid() + ".txt");
    }

    List<String> saved() throws IOException {
        return Files.readAllLines(file());
    }

    static void deleteSavedSettings() throws IOException {
        if (Files.exists(DATA)) {
            try (Stream<Path> files = Files.walk(DATA)) {
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(file);
                }
            }
        }
    }
}
