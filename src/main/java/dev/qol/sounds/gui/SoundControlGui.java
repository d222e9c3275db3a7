/*
 * Serves a per-player custom UI page that lists the sound ids keyed in originalVolumes, filters
 * them by name and by whether the player has a custom setting, and lets the player raise, lower,
 * mute, test or reset each sound's volume. build draws the panel, header and fixed button bindings
 * once, then buildSoundList fills up to 25 rows. handleDataEvent receives one decoded
 * SoundControlData per client event, updates the view state or the settings, and resends only the
 * list. Volume changes go through applySoundVolume, which sends the player an UpdateSoundEvents
 * packet with the scaled volume, records the percent in the caller's playerVolumes map and runs
 * onSettingsChanged.
 */
package dev.qol.sounds.gui;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.logger.HytaleLogger;
import com.hypixel.hytale.protocol.SoundCategory;
import com.hypixel.hytale.protocol.UpdateType;
import com.hypixel.hytale.protocol.packets.assets.UpdateSoundEvents;
import com.hypixel.hytale.protocol.packets.interface_.CustomPageLifetime;
import com.hypixel.hytale.protocol.packets.interface_.CustomUIEventBindingType;
import com.hypixel.hytale.server.core.asset.type.soundevent.config.SoundEvent;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.entity.entities.player.pages.InteractiveCustomUIPage;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.SoundUtil;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;

/**
 * Main GUI for controlling sound volumes in the game.
 *
 * Supports:
 * - Search/filter sounds by name
 * - View all sounds or only custom edited ones
 * - Adjust volume per sound
 * - Mute/unmute sounds
 * - Test sound playback
 * - Reset all custom settings
 */
public class SoundControlGui extends InteractiveCustomUIPage<SoundControlGui.SoundControlData> {

    private static final HytaleLogger LOGGER = HytaleLogger.forEnclosingClass();

    /**
     * Rows per page; buildSoundList shows the filtered list from currentPage * PAGE_SIZE onward.
     */
    private static final int PAGE_SIZE = 25; // Sounds per page

    /**
     * View state kept per page instance; categoryFilter holds "ALL" or "CUSTOM" as sent by the
     * filter buttons.
     */
    private String searchQuery = "";
    private String categoryFilter = "ALL";
    private int currentPage = 0;

    /**
     * Sound id to volume percent, 0 to 200. A sound at 100% is removed rather than stored, so the
     * map holds only edited sounds: its size is the "Custom" count and its keys decide the CUSTOM
     * filter. It is the caller's map and is mutated in place.
     */
    private final Map<String, Integer> playerVolumes;
    /**
     * Sound id to base volume factor; its key set is the full list of sounds that can be shown,
     * and each value is the base that a percent scales.
     */
    private final Map<String, Float> originalVolumes;
    /**
     * Run after each applied volume change and once more after a reset; may be null, which the
     * call sites check.
     */
    private final Runnable onSettingsChanged;

    public SoundControlGui(@NonNullDecl PlayerRef playerRef, Map<String, Integer> playerVolumes,
                           Map<String, Float> originalVolumes, Runnable onSettingsChanged) {
        super(playerRef, CustomPageLifetime.CanDismiss, SoundControlData.CODEC);
        this.playerVolumes = playerVolumes;
        this.originalVolumes = originalVolumes;
        this.onSettingsChanged = onSettingsChanged;
    }

    @Override
    public void handleDataEvent(@NonNullDecl Ref<EntityStore> ref, @NonNullDecl Store<EntityStore> store,
                                 @NonNullDecl SoundControlData data) {
        super.handleDataEvent(ref, store, data);

        Player player = store.getComponent(ref, Player.getComponentType());
        boolean needsRebuild = false;

        // Handle search
        if (data.searchQuery != null) {
            searchQuery = data.searchQuery;
            // Search, clear and filter changes all return to page 0, so the start index cannot run
            // past a shorter filtered list.
            currentPage = 0;
            needsRebuild = true;
        }

        // Handle clear
        if (data.clearAction != null) {
            searchQuery = "";
            currentPage = 0;
            needsRebuild = true;
        }

        // Handle category filter
        if (data.filterAction != null) {
            // Stored as sent; getFilteredSounds treats any value other than "CUSTOM" as all
            // sounds, while the button labels treat any value other than "ALL" as the custom view.
            categoryFilter = data.filterAction;
            currentPage = 0;
            needsRebuild = true;
        }

        // Handle volume adjustment
        if (data.volumeAction != null) {
            // Payload is "<soundId>:<up|down>". An id that itself contains ':' splits into more
            // than two parts, so nothing is applied, though the list is still rebuilt.
            String[] parts = data.volumeAction.split(":");
            if (parts.length == 2) {
                String soundId = parts[0];
                String action = parts[1];

                // A missing entry means the sound is at its default 100%.
                int currentVol = playerVolumes.getOrDefault(soundId, 100);
                int newVol = currentVol;

                if ("up".equals(action)) {
                    // Steps of 10 clamped to 0..200; at 195, "up" gives min(200, 205) = 200.
                    newVol = Math.min(200, currentVol + 10);
                } else if ("down".equals(action)) {
                    newVol = Math.max(0, currentVol - 10);
                }

                // At a limit the clamp leaves the value unchanged, so no packet is sent and no
                // callback runs; at 200, "up" stays 200.
                if (newVol != currentVol) {
                    applySoundVolume(player, soundId, newVol);
                }
            }
            needsRebuild = true;
        }

        // Handle mute toggle
        if (data.muteAction != null) {
            // Same "<soundId>:<action>" format. Unmute always goes to 100%, which removes the
            // entry, rather than restoring an earlier level.
            String[] parts = data.muteAction.split(":");
            if (parts.length == 2) {
                String soundId = parts[0];
                String action = parts[1];

                if ("mute".equals(action)) {
                    applySoundVolume(player, soundId, 0);
                } else if ("unmute".equals(action)) {
                    applySoundVolume(player, soundId, 100);
                }
            }
            needsRebuild = true;
        }

        // Handle test sound
        if (data.testAction != null) {
            // Payload is the bare sound id; testing changes no setting and triggers no rebuild.
            String soundId = data.testAction;

            try {
                int soundIndex = SoundEvent.getAssetMap().getIndex(soundId);
                if (soundIndex >= 0) {
                    // Played as a 2D sound to this player only; only a non-negative index from the
                    // asset map is played.
                    SoundUtil.playSoundEvent2dToPlayer(player.getPlayerRef(), soundIndex, SoundCategory.SFX);
                }
            } catch (Exception e) {
                LOGGER.atWarning().log("Could not play sound: " + e.getMessage());
            }
        }

        // Handle reset all
        if (data.resetAction != null) {
            resetAllSounds(player);
            needsRebuild = true;
        }

        // Handle close
        if (data.closeAction != null) {
            // Returns before any update is sent for this event.
            close();
            return;
        }

        // Rebuild uses fresh builders and redraws only the list, not the panel or header.
        if (needsRebuild) {
            UICommandBuilder commandBuilder = new UICommandBuilder();
            UIEventBuilder eventBuilder = new UIEventBuilder();
            buildSoundList(ref, commandBuilder, eventBuilder, store);
            sendUpdate(commandBuilder, eventBuilder, false);
        } else {
            sendUpdate();
        }
    }

    @Override
    public void build(@NonNullDecl Ref<EntityStore> ref, @NonNullDecl UICommandBuilder uiCommandBuilder,
                      @NonNullDecl UIEventBuilder uiEventBuilder, @NonNullDecl Store<EntityStore> store) {

        // The panel layout must be appended first; every selector below addresses elements inside
        // it.
        uiCommandBuilder.append("Pages/SoundControlPanel.ui");

        // Set stats
        int totalSounds = originalVolumes.size();
        int customCount = playerVolumes.size();
        // Muted means a stored percent of exactly 0.
        long mutedCount = playerVolumes.values().stream().filter(v -> v == 0).count();

        uiCommandBuilder.set("#Header #TotalSounds.Text", "Total: " + totalSounds + " sounds");
        uiCommandBuilder.set("#Header #CustomCount.Text", "Custom: " + customCount + " | Muted: " + mutedCount);

        // Search text
        uiCommandBuilder.set("#SearchBar #SearchInput.Value", searchQuery);

        // Search event
        uiEventBuilder.addEventBinding(
            CustomUIEventBindingType.ValueChanged,
            "#SearchInput",
            com.hypixel.hytale.server.core.ui.builder.EventData
                .of("@SearchQuery", "#SearchInput.Value"),
            false
        );

        // Clear button
        uiEventBuilder.addEventBinding(
            CustomUIEventBindingType.Activating,
            "#ClearButton",
            com.hypixel.hytale.server.core.ui.builder.EventData
                .of("ClearAction", "clear"),
            false
        );

        // Filter buttons
        uiEventBuilder.addEventBinding(
            CustomUIEventBindingType.Activating,
            "#FilterAll",
            com.hypixel.hytale.server.core.ui.builder.EventData
                .of("FilterAction", "ALL"),
            false
        );

        // The two filter buttons send the literal values that categoryFilter is compared against.
        uiEventBuilder.addEventBinding(
            CustomUIEventBindingType.Activating,
            "#FilterCustom",
            com.hypixel.hytale.server.core.ui.builder.EventData
                .of("FilterAction", "CUSTOM"),
            false
        );

        // Reset all button
        uiEventBuilder.addEventBinding(
            CustomUIEventBindingType.Activating,
            "#ResetAllButton",
            com.hypixel.hytale.server.core.ui.builder.EventData
                .of("ResetAction", "reset"),
            false
        );

        // Close button
        uiEventBuilder.addEventBinding(
            CustomUIEventBindingType.Activating,
            "#CloseButton",
            com.hypixel.hytale.server.core.ui.builder.EventData
                .of("CloseAction", "close"),
            false
        );

        // Uses the same builders so the first render already includes the rows.
        buildSoundList(ref, uiCommandBuilder, uiEventBuilder, store);
    }

    private void buildSoundList(@NonNullDecl Ref<EntityStore> ref, @NonNullDecl UICommandBuilder uiCommandBuilder,
                                @NonNullDecl UIEventBuilder uiEventBuilder, @NonNullDecl Store<EntityStore> store) {
        // Clear existing entries
        uiCommandBuilder.clear("#SoundEntries");

        // Set search text
        uiCommandBuilder.set("#SearchBar #SearchInput.Value", searchQuery);

        // Update filter button labels
        if ("ALL".equals(categoryFilter)) {
            uiCommandBuilder.set("#FilterAll.Text", "> ALL SOUNDS <");
            uiCommandBuilder.set("#FilterCustom.Text", "MY EDITED SOUNDS");
        } else {
            uiCommandBuilder.set("#FilterAll.Text", "ALL SOUNDS");
            uiCommandBuilder.set("#FilterCustom.Text", "> MY EDITED SOUNDS <");
        }

        // Get filtered sounds
        List<String> filteredSounds = getFilteredSounds();

        // Paginate
        int startIndex = currentPage * PAGE_SIZE;
        int endIndex = Math.min(startIndex + PAGE_SIZE, filteredSounds.size());
        List<String> pageItems = filteredSounds.subList(startIndex, endIndex);

        for (int i = 0; i < pageItems.size(); i++) {
            String soundId = pageItems.get(i);
            int volume = playerVolumes.getOrDefault(soundId, 100);
            boolean isMuted = volume == 0;

            // Each appended entry becomes #SoundEntries[i], so the selectors below depend on rows
            // being appended in loop order.
            uiCommandBuilder.append("#SoundEntries", "Pages/SoundEntry.ui");
            uiCommandBuilder.set("#SoundEntries[" + i + "] #SoundName.Text", soundId);
            uiCommandBuilder.set("#SoundEntries[" + i + "] #VolumeLabel.Text", volume + "%");

            // Show mute status
            if (isMuted) {
                uiCommandBuilder.set("#SoundEntries[" + i + "] #SoundName.Style.TextColor", "#ff4444");
                uiCommandBuilder.set("#SoundEntries[" + i + "] #VolumeLabel.Text", "MUTED");
                uiCommandBuilder.set("#SoundEntries[" + i + "] #VolumeLabel.Style.TextColor", "#ff4444");
                uiCommandBuilder.set("#SoundEntries[" + i + "] #MuteButton.Text", "UNMUTE");
            }

            // Bind volume down
            uiEventBuilder.addEventBinding(
                CustomUIEventBindingType.Activating,
                "#SoundEntries[" + i + "] #VolDown",
                com.hypixel.hytale.server.core.ui.builder.EventData
                    .of("VolumeAction", soundId + ":down"),
                false
            );

            // Bind volume up
            uiEventBuilder.addEventBinding(
                CustomUIEventBindingType.Activating,
                "#SoundEntries[" + i + "] #VolUp",
                com.hypixel.hytale.server.core.ui.builder.EventData
                    .of("VolumeAction", soundId + ":up"),
                false
            );

            // Bind test button
            uiEventBuilder.addEventBinding(
                CustomUIEventBindingType.Activating,
                "#SoundEntries[" + i + "] #TestButton",
                com.hypixel.hytale.server.core.ui.builder.EventData
                    .of("TestAction", soundId),
                false
            );

            // Bind mute button
            uiEventBuilder.addEventBinding(
                CustomUIEventBindingType.Activating,
                "#SoundEntries[" + i + "] #MuteButton",
                com.hypixel.hytale.server.core.ui.builder.EventData
                    .of("MuteAction", soundId + ":" + (isMuted ? "unmute" : "mute")),
                false
            );
        }

        // Show "No results" if empty
        if (pageItems.isEmpty()) {
            uiCommandBuilder.appendInline("#SoundEntries",
                "Label { Text: \"No sounds found. Try a different search.\"; " +
                "Style: (FontSize: 14, TextColor: #96a9be, HorizontalAlignment: Center); " +
                "Anchor: (Top: 20); }");
        }
    }

    /**
     * Case-insensitive substring match on the sound id (an empty query matches every id), then the
     * category check. Sorting gives a stable order, so row i maps to the same sound across
     * rebuilds.
     */
    private List<String> getFilteredSounds() {
        return originalVolumes.keySet().stream()
            .filter(soundId -> {
                // Apply search filter
                if (!searchQuery.isEmpty() && !soundId.toLowerCase().contains(searchQuery.toLowerCase())) {
                    return false;
                }
                // Apply category filter
                switch (categoryFilter) {
                    case "CUSTOM":
                        return playerVolumes.containsKey(soundId);
                    case "ALL":
                    default:
                        return true;
                }
            })
            .sorted()
            .collect(Collectors.toList());
    }

    /**
     * Scales the base factor by the percent: a base of 0.8 at 50% sends 0.4, and 0% sends 0. An
     * unknown id is logged and left out of playerVolumes with no callback. Any exception is logged
     * and ends the call, so a failed write stores no setting.
     */
    private void applySoundVolume(Player player, String soundId, int volumePercent) {
        try {
            var assetMap = SoundEvent.getAssetMap();
            SoundEvent originalSound = assetMap.getAsset(soundId);

            if (originalSound == null) {
                LOGGER.atWarning().log("Sound not found: " + soundId);
                return;
            }

            // Sounds missing from originalVolumes use a base of 1.0.
            float originalVol = originalVolumes.getOrDefault(soundId, 1.0f);
            float newVolume = originalVol * (volumePercent / 100f);

            // Builds the sound's packet form and overwrites only its volume.
            com.hypixel.hytale.protocol.SoundEvent modifiedSound = originalSound.toPacket();
            modifiedSound.volume = newVolume;

            int soundIndex = assetMap.getIndex(soundId);
            Map<Integer, com.hypixel.hytale.protocol.SoundEvent> updates = new HashMap<>();
            updates.put(soundIndex, modifiedSound);

            // AddOrUpdate carrying a single entry keyed by the sound's asset index, along with the
            // asset map's next index.
            UpdateSoundEvents packet = new UpdateSoundEvents(
                UpdateType.AddOrUpdate,
                assetMap.getNextIndex(),
                updates
            );

            player.getPlayerConnection().write(packet);

            // Store setting
            if (volumePercent == 100) {
                playerVolumes.remove(soundId);
            } else {
                playerVolumes.put(soundId, volumePercent);
            }

            if (onSettingsChanged != null) {
                onSettingsChanged.run();
            }

        } catch (Exception e) {
            LOGGER.atWarning().log("Could not apply sound volume: " + e.getMessage());
        }
    }

    private void resetAllSounds(Player player) {
        // Iterates over a copy of the keys because each applySoundVolume call removes its key from
        // playerVolumes.
        List<String> soundsToReset = new ArrayList<>(playerVolumes.keySet());
        for (String soundId : soundsToReset) {
            applySoundVolume(player, soundId, 100);
        }
        // Also drops entries whose reset failed (unknown sound or exception), since those calls
        // return before removing anything.
        playerVolumes.clear();

        // Runs once more after the per-sound callbacks from each successful reset.
        if (onSettingsChanged != null) {
            onSettingsChanged.run();
        }
    }

    /**
     * Event data codec for UI interactions
     */
    public static class SoundControlData {
        /**
         * One instance is decoded per client event. Only the key sent by that event's binding is
         * filled, and handleDataEvent checks each field for null. These keys match the EventData
         * keys bound in build and buildSoundList.
         */
        static final String KEY_SEARCH_QUERY = "@SearchQuery";
        static final String KEY_CLEAR_ACTION = "ClearAction";
        static final String KEY_FILTER_ACTION = "FilterAction";
        static final String KEY_VOLUME_ACTION = "VolumeAction";
        static final String KEY_MUTE_ACTION = "MuteAction";
        static final String KEY_TEST_ACTION = "TestAction";
        static final String KEY_RESET_ACTION = "ResetAction";
        static final String KEY_CLOSE_ACTION = "CloseAction";

        /**
         * Maps each key to one String field through a setter and getter pair.
         */
        public static final BuilderCodec<SoundControlData> CODEC = BuilderCodec
            .<SoundControlData>builder(SoundControlData.class, SoundControlData::new)
            .addField(new KeyedCodec<>(KEY_SEARCH_QUERY, Codec.STRING),
                (d, v) -> d.searchQuery = v, d -> d.searchQuery)
            .addField(new KeyedCodec<>(KEY_CLEAR_ACTION, Codec.STRING),
                (d, v) -> d.clearAction = v, d -> d.clearAction)
            .addField(new KeyedCodec<>(KEY_FILTER_ACTION, Codec.STRING),
                (d, v) -> d.filterAction = v, d -> d.filterAction)
            .addField(new KeyedCodec<>(KEY_VOLUME_ACTION, Codec.STRING),
                (d, v) -> d.volumeAction = v, d -> d.volumeAction)
            .addField(new KeyedCodec<>(KEY_MUTE_ACTION, Codec.STRING),
                (d, v) -> d.muteAction = v, d -> d.muteAction)
            .addField(new KeyedCodec<>(KEY_TEST_ACTION, Codec.STRING),
                (d, v) -> d.testAction = v, d -> d.testAction)
            .addField(new KeyedCodec<>(KEY_RESET_ACTION, Codec.STRING),
                (d, v) -> d.resetAction = v, d -> d.resetAction)
            .addField(new KeyedCodec<>(KEY_CLOSE_ACTION, Codec.STRING),
                (d, v) -> d.closeAction = v, d -> d.closeAction)
            .build();

        /**
         * Null unless the event carried the matching key.
         */
        private String searchQuery;
        private String clearAction;
        private String filterAction;
        private String volumeAction;
        private String muteAction;
        private String testAction;
        private String resetAction;
        private String closeAction;
    }
}
