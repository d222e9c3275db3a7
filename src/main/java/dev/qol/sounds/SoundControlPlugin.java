/*
 * Lets each player rescale the volume of individual sound events by writing a modified sound-event
 * update packet to that player's connection alone, and keeps those choices in one text file per
 * player. Setup registers the commands and a join handler; on join the player's file is loaded
 * into the shared per-player map and each entry is replayed through applySoundVolume.
 * applySoundVolume is the one place that builds the packet, updates the player's map and rewrites
 * the file, so the commands and the panel GUI all end up there or in the save callback. The
 * originalVolumes cache is filled lazily by ensureSoundsCached and serves both as the volume
 * baseline and as the list of IDs that listing, search and the GUI show.
 */
package dev.qol.sounds;

import com.hypixel.hytale.assetstore.map.IndexedLookupTableAssetMap;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.logger.HytaleLogger;
import com.hypixel.hytale.protocol.GameMode;
import com.hypixel.hytale.protocol.UpdateType;
import com.hypixel.hytale.protocol.packets.assets.UpdateSoundEvents;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.asset.type.soundevent.config.SoundEvent;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.arguments.system.RequiredArg;
import com.hypixel.hytale.server.core.command.system.arguments.types.ArgTypes;
import com.hypixel.hytale.server.core.command.system.basecommands.AbstractAsyncCommand;
import com.hypixel.hytale.server.core.command.system.basecommands.CommandBase;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.event.events.player.PlayerReadyEvent;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import dev.qol.sounds.gui.SoundControlGui;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

/**
 * Sound Control - Adjust volumes of ANY game sound in real-time.
 */
public class SoundControlPlugin extends JavaPlugin {

    public static final HytaleLogger LOGGER = HytaleLogger.forEnclosingClass();

    // Per-player sound settings (soundId -> volume 0-200)
    private final Map<UUID, Map<String, Integer>> playerSoundVolumes = new HashMap<>();

    // Original volumes cache (soundId -> original volume)
    private final Map<String, Float> originalVolumes = new LinkedHashMap<>();

    // Flag to track if sounds have been cached
    private boolean soundsCached = false;

    // Data folder for persistence
    private Path dataFolder;

    public SoundControlPlugin(JavaPluginInit init) {
        super(init);
        LOGGER.atInfo().log("Sound Control plugin loading...");
    }

    @Override
    protected void setup() {
        LOGGER.atInfo().log("Sound Control initializing...");

        // Create data folder in mods directory
        try {
            // dataFolder is assigned before createDirectories runs, so if creation fails it is
            // still non-null; later load and save calls then attempt the file and log their own
            // IOException instead of being skipped by their null checks.
            dataFolder = Paths.get("mods", "sound-control-data");
            Files.createDirectories(dataFolder);
        } catch (IOException e) {
            LOGGER.atWarning().log("Could not create data folder: " + e.getMessage());
        }

        // Register commands
        getCommandRegistry().registerCommand(new SoundsCommand());
        getCommandRegistry().registerCommand(new SoundPanelCommand());
        getCommandRegistry().registerCommand(new SoundVolCommand());
        getCommandRegistry().registerCommand(new SoundMuteCommand());
        getCommandRegistry().registerCommand(new SoundResetCommand());
        getCommandRegistry().registerCommand(new SoundListCommand());
        getCommandRegistry().registerCommand(new SoundSearchCommand());
        getCommandRegistry().registerCommand(new SoundMySettingsCommand());

        // Register player events
        getEventRegistry().registerGlobal(PlayerReadyEvent.class, this::onPlayerReady);

        LOGGER.atInfo().log("Sound Control loaded!");
    }

    /**
     * Cache the original volumes for all registered sounds.
     * Called lazily when first needed.
     */
    @SuppressWarnings("unchecked")
    private void ensureSoundsCached() {
        // soundsCached turns true only after a non-empty asset map has been read, so while the map
        // is missing or empty every call scans again; once true, the cache is never refreshed.
        if (soundsCached) {
            return;
        }

        // Any exception during the scan is logged and leaves the flag false, so the next caller
        // retries.
        try {
            IndexedLookupTableAssetMap<String, SoundEvent> assetMap = SoundEvent.getAssetMap();
            if (assetMap != null) {
                Map<String, SoundEvent> sounds = assetMap.getAssetMap();

                if (sounds != null && !sounds.isEmpty()) {
                    for (Map.Entry<String, SoundEvent> entry : sounds.entrySet()) {
                        // Records each asset's volume as read during the first successful scan;
                        // the LinkedHashMap keeps the asset map's iteration order, which the list
                        // and search commands follow.
                        originalVolumes.put(entry.getKey(), entry.getValue().getVolume());
                    }
                    soundsCached = true;
                    LOGGER.atInfo().log("Cached " + originalVolumes.size() + " sound volumes");
                }
            }
        } catch (Exception e) {
            LOGGER.atWarning().log("Could not cache sound volumes: " + e.getMessage());
        }
    }

    /**
     * Runs when a player becomes ready and restores their saved volumes, so the client receives
     * its modified sound events again on each join.
     */
    private void onPlayerReady(PlayerReadyEvent event) {
        var player = event.getPlayer();

        // Load saved settings
        var savedSettings = loadPlayerSettings(player.getUuid());
        // The loaded map must be registered before the replay below, because applySoundVolume
        // looks it up to store and save each entry; the stored object is savedSettings itself, so
        // it replaces any earlier map for this UUID.
        playerSoundVolumes.put(player.getUuid(), savedSettings);

        // Apply saved sound settings for this player
        if (!savedSettings.isEmpty()) {
            ensureSoundsCached();
            // Each replayed entry also goes through the save step in applySoundVolume, so the file
            // is rewritten once per entry with the same contents.
            for (var entry : savedSettings.entrySet()) {
                applySoundVolume(player, entry.getKey(), entry.getValue());
            }
        }

        player.sendMessage(Message.raw(""));
        player.sendMessage(Message.raw("========================================"));
        player.sendMessage(Message.raw("  Type /soundpanel to open the Sound Control Panel"));
        if (!savedSettings.isEmpty()) {
            // The count is the number of valid entries parsed from the file, not the number of
            // packets that succeeded.
            player.sendMessage(Message.raw("  Loaded " + savedSettings.size() + " saved sound settings"));
        }
        player.sendMessage(Message.raw("========================================"));
        player.sendMessage(Message.raw(""));
    }

    /**
     * Save player's sound settings to file.
     */
    private void savePlayerSettings(UUID playerId, Map<String, Integer> settings) {
        // No file is written when setup left the folder unset.
        if (dataFolder == null) return;

        try {
            // One file per player named by UUID plus .txt, with one line per entry in the form
            // key=percent, for example a key at 50 is written as key=50.
            Path playerFile = dataFolder.resolve(playerId.toString() + ".txt");
            List<String> lines = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : settings.entrySet()) {
                lines.add(entry.getKey() + "=" + entry.getValue());
            }
            // Files.write with default options creates or truncates the file, so it always mirrors
            // the whole map; an empty map leaves an empty file.
            Files.write(playerFile, lines);
        } catch (IOException e) {
            LOGGER.atWarning().log("Could not save player settings: " + e.getMessage());
        }
    }

    /**
     * Load player's sound settings from file.
     */
    private Map<String, Integer> loadPlayerSettings(UUID playerId) {
        // The returned HashMap is mutable because onPlayerReady stores it as the player's live
        // settings map; a missing folder or file yields it empty.
        Map<String, Integer> settings = new HashMap<>();
        if (dataFolder == null) return settings;

        try {
            Path playerFile = dataFolder.resolve(playerId.toString() + ".txt");
            if (Files.exists(playerFile)) {
                List<String> lines = Files.readAllLines(playerFile);
                for (String line : lines) {
                    // The limit of 2 splits at the first '=', so A=B=50 gives key A and value
                    // B=50, which fails to parse and is dropped; lines without '=' are skipped
                    // too.
                    String[] parts = line.split("=", 2);
                    if (parts.length == 2) {
                        try {
                            // Values are not clamped on load, so numbers outside 0 to 200 in the
                            // file are replayed as written.
                            settings.put(parts[0], Integer.parseInt(parts[1]));
                        } catch (NumberFormatException ignored) {}
                    }
                }
            }
        } catch (IOException e) {
            // readAllLines fails before any line is parsed, so a read error returns the empty map.
            LOGGER.atWarning().log("Could not load player settings: " + e.getMessage());
        }
        return settings;
    }

    /**
     * Apply volume change to a sound by sending packet to player.
     *
     * @return whether the packet was sent; false after the player was told why not
     */
    private boolean applySoundVolume(Player player, String soundId, int volumePercent) {
        // The baseline cache must exist before the getOrDefault lookup below, otherwise every
        // sound would scale from 1.0.
        ensureSoundsCached();

        try {
            IndexedLookupTableAssetMap<String, SoundEvent> assetMap = SoundEvent.getAssetMap();
            // An unknown ID reports to the player and returns false before the packet or the
            // settings are touched.
            SoundEvent originalSound = assetMap.getAsset(soundId);

            if (originalSound == null) {
                player.sendMessage(Message.raw("Sound not found: " + soundId));
                player.sendMessage(Message.raw("Use /soundsearch <term> to find sounds"));
                return false;
            }

            // Calculate new volume (original * percent)
            float originalVol = originalVolumes.getOrDefault(soundId, 1.0f);
            // Float division, so 0 gives 0.0 and 100 gives the original volume unchanged.
            float newVolume = originalVol * (volumePercent / 100.0f);

            // Create modified sound packet
            com.hypixel.hytale.protocol.SoundEvent modifiedSound = originalSound.toPacket();
            // Only the volume field of the packet form is changed; every other property comes from
            // the asset.
            modifiedSound.volume = newVolume;

            // Get the index for this sound
            int soundIndex = assetMap.getIndex(soundId);

            // Create sound map for packet
            Map<Integer, com.hypixel.hytale.protocol.SoundEvent> updates = new HashMap<>();
            // Keyed by the asset map's index for this ID, so the update targets that single sound
            // event.
            updates.put(soundIndex, modifiedSound);

            // Send update packet to this player only
            var packet = new UpdateSoundEvents(
                UpdateType.AddOrUpdate,
                assetMap.getNextIndex(),
                updates
            );

            // Written only to this player's connection, so other players keep the unmodified
            // sound.
            player.getPlayerConnection().write(packet);

            // Save setting
            var settings = playerSoundVolumes.get(player.getUuid());
            // If no map is registered for the player, the packet is still sent but nothing is
            // stored or saved.
            if (settings != null) {
                // A value of 100 removes the entry, so the map and file list only non-default
                // volumes; this is what makes a reset empty the settings.
                if (volumePercent == 100) {
                    // Remove custom setting if reset to default
                    settings.remove(soundId);
                } else {
                    settings.put(soundId, volumePercent);
                }
                // Save to file
                savePlayerSettings(player.getUuid(), settings);
            }
            // True means the packet was written, whether or not a settings map existed to save
            // into.
            return true;

        } catch (Exception e) {
            // Any failure, such as an absent asset map, is both logged and shown to the player,
            // and returns false.
            LOGGER.atWarning().log("Failed to apply sound volume: " + e.getMessage());
            player.sendMessage(Message.raw("Error: " + e.getMessage()));
            return false;
        }
    }

    /**
     * Reset a sound to default volume.
     */
    private void resetSoundVolume(Player player, String soundId) {
        // A reset is simply 100%: it sends the asset's original volume and drops the stored entry
        // through the removal branch above.
        applySoundVolume(player, soundId, 100);
    }

    // ==================== COMMANDS ====================

    /**
     * /sounds command - Show help
     */
    private class SoundsCommand extends CommandBase {
        public SoundsCommand() {
            super("sounds", "Sound Control help");
            setPermissionGroup(GameMode.Adventure);
        }

        @Override
        protected void executeSync(@Nonnull CommandContext commandContext) {
            // Returns without output when the sender is not a Player.
            Player player = commandContext.senderAs(Player.class);
            if (player == null) return;

            // Fills the cache first so the total below reflects the asset map; it stays 0 while
            // the assets are unavailable.
            ensureSoundsCached();
            var settings = playerSoundVolumes.get(player.getUuid());
            int customCount = settings != null ? settings.size() : 0;

            player.sendMessage(Message.raw(""));
            player.sendMessage(Message.raw("=== Sound Control ==="));
            player.sendMessage(Message.raw("Total sounds: " + originalVolumes.size()));
            player.sendMessage(Message.raw("Your custom volumes: " + customCount));
            player.sendMessage(Message.raw(""));
            player.sendMessage(Message.raw("Commands:"));
            player.sendMessage(Message.raw("  /soundpanel - Open Sound Control Panel UI"));
            player.sendMessage(Message.raw("  /soundsearch <term> - Find sounds"));
            player.sendMessage(Message.raw("  /soundvol <sound> <0-200> - Set volume"));
            player.sendMessage(Message.raw("  /soundmute <sound> - Mute (0%)"));
            player.sendMessage(Message.raw("  /soundreset - Reset all"));
            player.sendMessage(Message.raw("  /soundlist - Sample sounds"));
            player.sendMessage(Message.raw("  /mysounds - Your settings"));
            player.sendMessage(Message.raw(""));
            player.sendMessage(Message.raw("Test: /sound 2d <soundname>"));
            player.sendMessage(Message.raw(""));
        }
    }

    /**
     * /soundpanel command - Open the Sound Control Panel
     */
    private class SoundPanelCommand extends AbstractAsyncCommand {
        public SoundPanelCommand() {
            super("soundpanel", "Open Sound Control Panel");
            setPermissionGroup(GameMode.Adventure);
        }

        @Nonnull
        @Override
        protected CompletableFuture<Void> executeAsync(CommandContext commandContext) {
            // The sender check and world lookup happen in the calling context; only the page work
            // below is handed to the world.
            var sender = commandContext.sender();
            if (!(sender instanceof Player player)) {
                return CompletableFuture.completedFuture(null);
            }

            // Ensure sounds are cached before opening GUI
            ensureSoundsCached();

            Ref<EntityStore> ref = player.getReference();
            // A null or invalid entity reference means the player has no entity in a world store,
            // so no page can be opened.
            if (ref == null || !ref.isValid()) {
                player.sendMessage(Message.raw("[Sound Control] Error: Not in a world"));
                return CompletableFuture.completedFuture(null);
            }

            Store<EntityStore> store = ref.getStore();
            World world = store.getExternalData().getWorld();

            // World is used as the Executor, so the component lookup and page opening run as a
            // task of that world, and the returned future completes when the task ends.
            return CompletableFuture.runAsync(() -> {
                PlayerRef playerRef = store.getComponent(ref, PlayerRef.getComponentType());
                if (playerRef == null) {
                    player.sendMessage(Message.raw("[Sound Control] Error: Could not get player reference"));
                    return;
                }

                // computeIfAbsent creates a map for a player without one; the GUI receives this
                // live instance and the shared originalVolumes cache as references, so the
                // commands see any change it makes to them.
                var settings = playerSoundVolumes.computeIfAbsent(player.getUuid(), k -> new HashMap<>());
                UUID playerId = player.getUuid();
                // The callback writes whatever the map holds at the moment it is run, under the
                // captured UUID.
                Runnable saveCallback = () -> savePlayerSettings(playerId, settings);
                var gui = new SoundControlGui(playerRef, settings, originalVolumes, saveCallback);
                player.getPageManager().openCustomPage(ref, store, gui);
            }, world);
        }
    }

    /**
     * /soundvol command - Set volume for a specific sound
     */
    private class SoundVolCommand extends CommandBase {
        private final RequiredArg<String> soundArg;
        private final RequiredArg<Integer> volumeArg;

        public SoundVolCommand() {
            super("soundvol", "Set sound volume (0-200%)");
            setPermissionGroup(GameMode.Adventure);
            // Arguments are declared in this order, so the sound ID comes before the volume on the
            // command line.
            this.soundArg = withRequiredArg("sound", "Sound ID", ArgTypes.STRING);
            this.volumeArg = withRequiredArg("volume", "Volume 0-200", ArgTypes.INTEGER);
        }

        @Override
        protected void executeSync(@Nonnull CommandContext commandContext) {
            Player player = commandContext.senderAs(Player.class);
            if (player == null) return;

            String soundId = commandContext.get(soundArg);
            Integer volume = commandContext.get(volumeArg);

            if (soundId == null || volume == null) {
                player.sendMessage(Message.raw("Usage: /soundvol <soundname> <0-200>"));
                return;
            }

            // Clamp volume
            volume = Math.max(0, Math.min(200, volume));

            // The volume was clamped to 0 to 200 just above, so 250 becomes 200 and -5 becomes 0;
            // on false the player was already told why, so the success lines are skipped.
            if (!applySoundVolume(player, soundId, volume)) return;
            player.sendMessage(Message.raw("Set " + soundId + " to " + volume + "%"));
            player.sendMessage(Message.raw("Test it: /sound 2d " + soundId));
        }
    }

    /**
     * /soundmute command - Mute a sound (0%)
     */
    private class SoundMuteCommand extends CommandBase {
        private final RequiredArg<String> soundArg;

        public SoundMuteCommand() {
            super("soundmute", "Mute a sound (0%)");
            setPermissionGroup(GameMode.Adventure);
            this.soundArg = withRequiredArg("sound", "Sound ID to mute", ArgTypes.STRING);
        }

        @Override
        protected void executeSync(@Nonnull CommandContext commandContext) {
            Player player = commandContext.senderAs(Player.class);
            if (player == null) return;

            String soundId = commandContext.get(soundArg);
            if (soundId == null) {
                player.sendMessage(Message.raw("Usage: /soundmute <soundname>"));
                return;
            }

            // Stored as 0, which /mysounds shows as MUTED; setting 100 afterwards removes the
            // entry entirely.
            if (!applySoundVolume(player, soundId, 0)) return;
            player.sendMessage(Message.raw("MUTED: " + soundId));
            player.sendMessage(Message.raw("Use /soundvol " + soundId + " 100 to unmute"));
        }
    }

    /**
     * /soundreset command - Reset all sounds to default
     */
    private class SoundResetCommand extends CommandBase {
        public SoundResetCommand() {
            super("soundreset", "Reset all sounds to default");
            setPermissionGroup(GameMode.Adventure);
        }

        @Override
        protected void executeSync(@Nonnull CommandContext commandContext) {
            Player player = commandContext.senderAs(Player.class);
            if (player == null) return;

            var settings = playerSoundVolumes.get(player.getUuid());
            if (settings == null || settings.isEmpty()) {
                player.sendMessage(Message.raw("No custom sound settings to reset"));
                return;
            }

            // Taken before the loop because each reset removes its key from settings.
            int count = settings.size();

            // Reset all sounds that were modified
            for (String soundId : new ArrayList<>(settings.keySet())) {
                // Iterating a copy of the keys is required since each reset removes an entry from
                // settings; iterating the live key set while removing would throw
                // ConcurrentModificationException. Each reset also rewrites the file.
                resetSoundVolume(player, soundId);
            }

            // Drops any entries the loop left behind, for example a sound no longer found in the
            // asset map, where applySoundVolume returns before touching the settings, and saves
            // the emptied map so the file does not bring them back at the next join.
            settings.clear();
            savePlayerSettings(player.getUuid(), settings);
            // The count is the entry total before the reset, including entries whose sound could
            // not be found.
            player.sendMessage(Message.raw("Reset " + count + " sounds to default!"));
        }
    }

    /**
     * /soundlist command - List sample sounds
     */
    private class SoundListCommand extends CommandBase {
        public SoundListCommand() {
            super("soundlist", "List sample sounds");
            setPermissionGroup(GameMode.Adventure);
        }

        @Override
        protected void executeSync(@Nonnull CommandContext commandContext) {
            Player player = commandContext.senderAs(Player.class);
            if (player == null) return;

            // Samples come from the cache, so nothing is listed until the asset scan has
            // succeeded.
            ensureSoundsCached();

            player.sendMessage(Message.raw(""));
            player.sendMessage(Message.raw("=== Sample Sounds ==="));

            // Show some common sound types
            var samples = originalVolumes.keySet().stream()
                .filter(s -> s.startsWith("SFX_") || s.startsWith("AMB_"))
                .limit(15)
                .collect(Collectors.toList());

            for (String soundId : samples) {
                // A bracketed percentage is shown only for sounds with a stored custom volume;
                // defaults show the bare ID.
                var settings = playerSoundVolumes.get(player.getUuid());
                Integer vol = settings != null ? settings.get(soundId) : null;
                String volStr = vol != null ? " [" + vol + "%]" : "";
                player.sendMessage(Message.raw("  " + soundId + volStr));
            }

            player.sendMessage(Message.raw(""));
            player.sendMessage(Message.raw("Total: " + originalVolumes.size() + " sounds"));
            player.sendMessage(Message.raw("Use /soundsearch <term> to find more"));
            player.sendMessage(Message.raw(""));
        }
    }

    /**
     * /soundsearch command - Search for sounds
     */
    private class SoundSearchCommand extends CommandBase {
        private final RequiredArg<String> searchArg;

        public SoundSearchCommand() {
            super("soundsearch", "Search for sounds");
            setPermissionGroup(GameMode.Adventure);
            this.searchArg = withRequiredArg("term", "Search term", ArgTypes.STRING);
        }

        @Override
        protected void executeSync(@Nonnull CommandContext commandContext) {
            Player player = commandContext.senderAs(Player.class);
            if (player == null) return;

            String searchTerm = commandContext.get(searchArg);
            // An empty term is rejected here, since an empty substring would match every ID.
            if (searchTerm == null || searchTerm.isEmpty()) {
                player.sendMessage(Message.raw("Usage: /soundsearch <term>"));
                player.sendMessage(Message.raw("Examples: stone, sword, goblin"));
                return;
            }

            ensureSoundsCached();

            // Both sides are lowercased, so matching is case-insensitive substring search; STONE
            // and stone find the same IDs.
            String lowerTerm = searchTerm.toLowerCase();
            // Shows at most the first 20 matches in cache order.
            var matches = originalVolumes.keySet().stream()
                .filter(id -> id.toLowerCase().contains(lowerTerm))
                .limit(20)
                .collect(Collectors.toList());

            player.sendMessage(Message.raw(""));
            player.sendMessage(Message.raw("=== Search: '" + searchTerm + "' ==="));

            if (matches.isEmpty()) {
                player.sendMessage(Message.raw("No sounds found matching '" + searchTerm + "'"));
            } else {
                for (String soundId : matches) {
                    var settings = playerSoundVolumes.get(player.getUuid());
                    Integer vol = settings != null ? settings.get(soundId) : null;
                    String volStr = vol != null ? " [" + vol + "%]" : "";
                    player.sendMessage(Message.raw("  " + soundId + volStr));
                }

                // A second full pass counts every match, so 27 matches show 20 names followed by
                // "... and 7 more".
                long total = originalVolumes.keySet().stream()
                    .filter(id -> id.toLowerCase().contains(lowerTerm))
                    .count();
                if (total > 20) {
                    player.sendMessage(Message.raw("  ... and " + (total - 20) + " more"));
                }
            }

            player.sendMessage(Message.raw(""));
        }
    }

    /**
     * /mysounds command - Show your sound settings
     */
    private class SoundMySettingsCommand extends CommandBase {
        public SoundMySettingsCommand() {
            super("mysounds", "Show your sound settings");
            setPermissionGroup(GameMode.Adventure);
        }

        @Override
        protected void executeSync(@Nonnull CommandContext commandContext) {
            Player player = commandContext.senderAs(Player.class);
            if (player == null) return;

            // Reads the live map, so entries removed by resets or set back to 100 no longer
            // appear; HashMap order means the listing order is unspecified.
            var settings = playerSoundVolumes.get(player.getUuid());

            player.sendMessage(Message.raw(""));
            player.sendMessage(Message.raw("=== Your Sound Settings ==="));

            if (settings == null || settings.isEmpty()) {
                player.sendMessage(Message.raw("No custom volumes set"));
                player.sendMessage(Message.raw("Use /soundvol <sound> <0-200>"));
            } else {
                for (var entry : settings.entrySet()) {
                    // 0 is the only value labelled MUTED; any other stored value prints as its
                    // percentage, such as 150%.
                    String status = entry.getValue() == 0 ? "MUTED" : entry.getValue() + "%";
                    player.sendMessage(Message.raw("  " + entry.getKey() + ": " + status));
                }
                player.sendMessage(Message.raw(""));
                player.sendMessage(Message.raw("Use /soundreset to reset all"));
            }

            player.sendMessage(Message.raw(""));
        }
    }
}
