/*
 * Each test opens the panel with /soundpanel, then types clicks and field input as plain lines and
 * checks the ui, packet and chat lines that came back. Every test starts with SFX_Door_Open at 50%
 * and AMB_Cave_Drip muted, so the panel has two edited sounds. In packets a volume is the sound's
 * original volume times the percent, keyed by the sound's asset index; next=34 is one past the
 * last of the 34 indexes.
 */
package dev.qol.sounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Sound Control Panel, opened by /soundpanel and used by the clicks and typing the stand-in
 * client sends.
 */
class SoundControlPanelTest {

    private Session session;

    @BeforeEach
    void openPanel() throws Exception {
        // Earlier tests' save files are wiped first, since the join reads the player's file and
        // would bring their settings back.
        Session.deleteSavedSettings();
        session = new Session("Ann");
        session.type("/soundvol SFX_Door_Open 50");
        session.type("/soundmute AMB_Cave_Drip");
    }

    private List<String> open() {
        var lines = session.type("/soundpanel");
        // Any ui error line fails the test; the supplier builds the message only when it does.
        assertTrue(lines.stream().noneMatch(line -> line.startsWith("[ui] error")), lines::toString);
        return lines;
    }

    /**
     * Keeps the text after " = " on each #SoundName.Text line, so "[ui] set #SoundEntries[0]
     * #SoundName.Text = AMB_Cave_Drip" gives "AMB_Cave_Drip"; the + 3 skips the separator.
     */
    private static List<String> names(List<String> lines) {
        return lines.stream().filter(line -> line.contains("#SoundName.Text = "))
            .map(line -> line.substring(line.indexOf(" = ") + 3)).toList();
    }

    @Test
    void openShowsTotalsAndFirstTwentyFiveSortedSounds() {
        var lines = open();
        assertEquals("[ui] page SoundControlGui opened", lines.get(0));
        assertTrue(lines.contains("[ui] set #Header #TotalSounds.Text = Total: 34 sounds"));
        assertTrue(lines.contains("[ui] set #Header #CustomCount.Text = Custom: 2 | Muted: 1"));
        assertTrue(lines.contains("[ui] set #FilterAll.Text = > ALL SOUNDS <"));
        var names = names(lines);
        assertEquals(25, names.size());
        assertEquals(names.stream().sorted().toList(), names);
        // AMB_ sorts ahead of SFX_ in string order, and the muted sound's row shows MUTED, red
        // text and UNMUTE.
        assertEquals("AMB_Cave_Drip", names.get(0));
        assertTrue(lines.contains("[ui] set #SoundEntries[0] #VolumeLabel.Text = MUTED"));
        assertTrue(lines.contains("[ui] set #SoundEntries[0] #SoundName.Style.TextColor = #ff4444"));
        assertTrue(lines.contains("[ui] set #SoundEntries[0] #MuteButton.Text = UNMUTE"));
    }

    @Test
    void searchFiltersAndClearShowsAllAgain() {
        open();
        var lines = session.type("type #SearchInput stone");
        // Lowercase "stone" matches the capitalised names, so the search ignores case.
        assertEquals(List.of("SFX_Stone_Break", "SFX_Stone_Place", "SFX_Stone_Step"), names(lines));
        assertTrue(lines.contains("[ui] set #SearchBar #SearchInput.Value = stone"));
        assertEquals(25, names(session.type("click #ClearButton")).size());
    }

    @Test
    void filterShowsOnlyEditedSoundsThenAll() {
        open();
        var lines = session.type("click #FilterCustom");
        // Only the two sounds changed in openPanel remain, still in name order.
        assertEquals(List.of("AMB_Cave_Drip", "SFX_Door_Open"), names(lines));
        assertTrue(lines.contains("[ui] set #FilterCustom.Text = > MY EDITED SOUNDS <"));
        assertTrue(session.type("click #FilterAll").contains("[ui] set #FilterAll.Text = > ALL SOUNDS <"));
    }

    @Test
    void volumeButtonsStepByTenWithinRangeSendAndSave() throws Exception {
        open();
        session.type("type #SearchInput Door_Open");
        var lines = session.type("click #SoundEntries[0] #VolUp");
        // The packet comes first: 60% of SFX_Door_Open's original 0.8 is 0.48, printed with float
        // rounding as 0.48000002, at index 20.
        assertEquals("[packet] UpdateSoundEvents AddOrUpdate next=34 {20: volume=0.48000002}", lines.get(0));
        assertTrue(lines.contains("[ui] set #SoundEntries[0] #VolumeLabel.Text = 60%"));
        assertTrue(session.saved().contains("SFX_Door_Open=60"));

        // Set by command while the page stays open; the next clicks still act on row 0 because the
        // Door_Open search is kept.
        session.type("/soundvol SFX_Door_Open 200");
        lines = session.type("click #SoundEntries[0] #VolUp");
        // At the 200% ceiling VolUp changes nothing and sends no packet, while VolDown still steps
        // down by ten.
        assertTrue(lines.stream().noneMatch(line -> line.startsWith("[packet]")));
        assertTrue(session.type("click #SoundEntries[0] #VolDown").contains("[ui] set #SoundEntries[0] #VolumeLabel.Text = 190%"));
    }

    @Test
    void muteButtonMutesThenUnmutesToFullVolume() throws Exception {
        open();
        session.type("type #SearchInput Stone_Step");
        var lines = session.type("click #SoundEntries[0] #MuteButton");
        assertTrue(lines.contains("[packet] UpdateSoundEvents AddOrUpdate next=34 {4: volume=0.0}"));
        assertTrue(lines.contains("[ui] set #SoundEntries[0] #VolumeLabel.Text = MUTED"));
        assertTrue(session.type("/mysounds").contains("[chat]   SFX_Stone_Step: MUTED"));

        lines = session.type("click #SoundEntries[0] #MuteButton");
        // Unmuting SFX_Stone_Step (index 4) goes to 100%, its original 0.5, and drops the sound
        // from the save file rather than storing 100.
        assertTrue(lines.contains("[packet] UpdateSoundEvents AddOrUpdate next=34 {4: volume=0.5}"));
        assertTrue(lines.contains("[ui] set #SoundEntries[0] #VolumeLabel.Text = 100%"));
        assertTrue(session.saved().stream().noneMatch(line -> line.startsWith("SFX_Stone_Step")));
    }

    @Test
    void testButtonPlaysTheSoundToThisPlayer() {
        open();
        session.type("type #SearchInput Goblin_Idle");
        // Only a play packet comes back, with no ui or chat line; index 15 is SFX_Goblin_Idle, as
        // in the plug-in tests.
        assertEquals(List.of("[packet] PlaySound2D[soundIndex=15, category=SFX]"),
            session.type("click #SoundEntries[0] #TestButton"));
    }

    @Test
    void resetAllButtonRestoresEverySoundAndSaves() throws Exception {
        open();
        var lines = session.type("click #ResetAllButton");
        assertTrue(lines.contains("[packet] UpdateSoundEvents AddOrUpdate next=34 {20: volume=0.8}"));
        assertTrue(lines.contains("[packet] UpdateSoundEvents AddOrUpdate next=34 {28: volume=0.3}"));
        assertTrue(lines.contains("[ui] set #SoundEntries[0] #VolumeLabel.Text = 100%"));
        // The file is still there but empty; readAllLines would throw if it were gone.
        assertEquals(List.of(), session.saved());
        assertTrue(session.type("/mysounds").contains("[chat] No custom volumes set"));
    }

    @Test
    void closeButtonClosesThePage() {
        open();
        assertEquals(List.of("[ui] page closed"), session.type("click #CloseButton"));
        // After closing, clicks reach no page and are answered with a ui notice only.
        assertEquals(List.of("[ui] no page is open"), session.type("click #SoundEntries[0] #VolUp"));
    }
}
