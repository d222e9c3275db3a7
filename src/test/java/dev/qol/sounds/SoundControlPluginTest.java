/*
 * Each test builds Sessions on a wiped data folder and types chat commands, checking the packet,
 * chat and save-file lines that result. A new Session under the same name joins with the same save
 * file, which is how the join tests reload settings, while another name starts with none. Packet
 * volumes are the sound's original volume times the percent, with originals of 0.8 for
 * SFX_Door_Open, 1.0 for SFX_Stone_Break, 0.5 for SFX_Wood_Step and 0.6 for SFX_Goblin_Idle.
 */
package dev.qol.sounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The chat commands and the join, through the stand-in server as it loads the plug-in.
 */
class SoundControlPluginTest {

    @BeforeEach
    void startClean() throws Exception {
        // Settings from an earlier test would otherwise be loaded on join.
        Session.deleteSavedSettings();
    }

    @Test
    void loadMakesDataFolderAndRegistersCommandsAndJoinListener() throws Exception {
        var session = new Session("Ann");
        assertTrue(Files.isDirectory(Session.DATA));
        // The expected names are in alphabetical order and compared as a list, so their order
        // counts.
        assertEquals(List.of("mysounds", "soundlist", "soundmute", "soundpanel", "soundreset", "sounds",
            "soundsearch", "soundvol"), session.server.getCommandRegistry().names());
        // The join itself greets the player with a hint line.
        assertTrue(session.player.getPlayerConnection().lines()
            .contains("[chat]   Type /soundpanel to open the Sound Control Panel"));
    }

    @Test
    void joinResendsSavedSettingsAndSkipsBadLines() throws Exception {
        var first = new Session("Ann");
        first.type("/soundvol SFX_Stone_Break 150");
        first.type("/soundmute SFX_Goblin_Idle");
        var file = first.file();
        // Appends a line without '=' and one whose value is not a number; both must be skipped on
        // the next join.
        Files.writeString(file, Files.readString(file) + "no separator\nSFX_Wood_Step=loud\n");

        var lines = new Session("Ann").player.getPlayerConnection().lines();
        assertTrue(lines.contains("[packet] UpdateSoundEvents AddOrUpdate next=34 {2: volume=1.5}"), lines::toString);
        assertTrue(lines.contains("[packet] UpdateSoundEvents AddOrUpdate next=34 {15: volume=0.0}"));
        // Only the two good entries are counted.
        assertTrue(lines.contains("[chat]   Loaded 2 saved sound settings"));
        // A different name has no file, so it gets no load line at all.
        assertTrue(new Session("Other").player.getPlayerConnection().lines().stream()
            .noneMatch(line -> line.contains("Loaded")));
    }

    @Test
    void helpShowsTotalsAndCommands() throws Exception {
        var session = new Session("Ann");
        session.type("/soundvol SFX_Stone_Break 150");
        var lines = session.type("/sounds");
        assertTrue(lines.contains("[chat] Total sounds: 34"));
        assertTrue(lines.contains("[chat] Your custom volumes: 1"));
        assertTrue(lines.contains("[chat]   /soundvol <sound> <0-200> - Set volume"));
    }

    @Test
    void setVolumeSendsScaledPacketToThisPlayerAloneAndSaves() throws Exception {
        var session = new Session("Ann");
        var other = session.server.join("Other");
        // Counted before the command so the check below proves Other got nothing.
        int otherLines = other.getPlayerConnection().lines().size();

        var lines = session.type("/soundvol SFX_Door_Open 150");
        // 150% of 0.8 is 1.2, and the packet goes out before the chat reply.
        assertEquals("[packet] UpdateSoundEvents AddOrUpdate next=34 {20: volume=1.2}", lines.get(0));
        assertEquals("[chat] Set SFX_Door_Open to 150%", lines.get(1));
        // Each entry is stored as name=percent.
        assertEquals(List.of("SFX_Door_Open=150"), session.saved());
        assertEquals(otherLines, other.getPlayerConnection().lines().size());

        // 100% is the original volume, so it is sent and the entry leaves the file.
        assertTrue(session.type("/soundvol SFX_Door_Open 100").contains("[packet] UpdateSoundEvents AddOrUpdate next=34 {20: volume=0.8}"));
        assertEquals(List.of(), session.saved());
    }

    @Test
    void setVolumeClampsToRange() throws Exception {
        var session = new Session("Ann");
        // 300 is clamped to 200, sending 0.5 times 2 = 1.0, and -20 is clamped to 0.
        var lines = session.type("/soundvol SFX_Wood_Step 300");
        assertEquals("[packet] UpdateSoundEvents AddOrUpdate next=34 {7: volume=1.0}", lines.get(0));
        assertEquals("[chat] Set SFX_Wood_Step to 200%", lines.get(1));
        assertTrue(session.type("/soundvol SFX_Wood_Step -20").contains("[chat] Set SFX_Wood_Step to 0%"));
        // Unlike 100%, a 0% volume is kept in the file.
        assertEquals(List.of("SFX_Wood_Step=0"), session.saved());
    }

    @Test
    void unknownSoundIsReportedAndNothingSent() throws Exception {
        var session = new Session("Ann");
        var notFound = List.of("[chat] Sound not found: NoSuchSound", "[chat] Use /soundsearch <term> to find sounds");
        // Both commands give the same two lines and send nothing; /mysounds then shows nothing was
        // stored.
        assertEquals(notFound, session.type("/soundvol NoSuchSound 50"));
        assertEquals(notFound, session.type("/soundmute NoSuchSound"));
        assertTrue(session.type("/mysounds").contains("[chat] No custom volumes set"));
    }

    @Test
    void muteSendsZeroVolume() throws Exception {
        var lines = new Session("Ann").type("/soundmute SFX_Goblin_Idle");
        // Muting sends volume 0.0 at SFX_Goblin_Idle's index 15 and hints how to undo it.
        assertEquals(List.of("[packet] UpdateSoundEvents AddOrUpdate next=34 {15: volume=0.0}",
            "[chat] MUTED: SFX_Goblin_Idle", "[chat] Use /soundvol SFX_Goblin_Idle 100 to unmute"), lines);
    }

    @Test
    void resetSendsEverySoundBackAtOriginalVolume() throws Exception {
        var session = new Session("Ann");
        // With nothing changed, reset only reports that.
        assertEquals(List.of("[chat] No custom sound settings to reset"), session.type("/soundreset"));
        session.type("/soundvol SFX_Stone_Break 150");
        session.type("/soundmute SFX_Goblin_Idle");

        var lines = session.type("/soundreset");
        assertTrue(lines.contains("[packet] UpdateSoundEvents AddOrUpdate next=34 {2: volume=1.0}"));
        assertTrue(lines.contains("[packet] UpdateSoundEvents AddOrUpdate next=34 {15: volume=0.6}"));
        // The count covers the two changed sounds and comes last, after the packets.
        assertEquals("[chat] Reset 2 sounds to default!", lines.get(lines.size() - 1));
        assertEquals(List.of(), session.saved());

        // A saved sound that the server no longer has is dropped from the file too.
        Files.writeString(session.file(), "SFX_Gone=50\n");
        var again = new Session("Ann");
        again.type("/soundreset");
        // Reset empties the file even when its only entry names a sound the server lacks.
        assertEquals(List.of(), again.saved());
    }

    @Test
    void listShowsFirstFifteenSfxAndAmbWithVolumes() throws Exception {
        var session = new Session("Ann");
        session.type("/soundvol SFX_Stone_Break 150");
        var sounds = session.type("/soundlist").stream().filter(line -> line.startsWith("[chat]   ")).toList();
        // Only the indented chat lines are sound entries; the first carries its [150%] and an
        // unchanged sound has no tag.
        assertEquals(15, sounds.size());
        assertEquals("[chat]   SFX_Stone_Break [150%]", sounds.get(0));
        assertEquals("[chat]   SFX_Goblin_Hurt", sounds.get(14));
    }

    @Test
    void searchIgnoresCaseCapsAtTwentyAndReportsNoMatch() throws Exception {
        var session = new Session("Ann");
        // Upper-case STONE still finds the three stone sounds.
        assertEquals(3, session.type("/soundsearch STONE").stream().filter(line -> line.contains("Stone")).count());

        var lines = session.type("/soundsearch sfx");
        assertEquals(20, lines.stream().filter(line -> line.startsWith("[chat]   SFX_")).count());
        // "sfx" matches 24 sounds: 20 listed and the remaining 4 counted.
        assertTrue(lines.contains("[chat]   ... and 4 more"));

        assertTrue(session.type("/soundsearch zzz").contains("[chat] No sounds found matching 'zzz'"));
    }

    @Test
    void mySettingsShowsPercentOrMuted() throws Exception {
        var session = new Session("Ann");
        assertTrue(session.type("/mysounds").contains("[chat] No custom volumes set"));
        session.type("/soundvol SFX_Stone_Break 150");
        session.type("/soundmute SFX_Goblin_Idle");
        var lines = session.type("/mysounds");
        // A changed volume shows its percent; a muted one shows MUTED instead of 0%.
        assertTrue(lines.contains("[chat]   SFX_Stone_Break: 150%"));
        assertTrue(lines.contains("[chat]   SFX_Goblin_Idle: MUTED"));
    }
}
