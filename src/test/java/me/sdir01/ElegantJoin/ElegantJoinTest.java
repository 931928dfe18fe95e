/*
 * Checks the plug-in end to end by typing console lines into a Server and reading back what it
 * prints and what it saves. start writes an optional config.yml into the per-test folder before
 * the Server is built, so the file is on disk before the plug-in is loaded. run clears the shared
 * output buffer, feeds each line in order and returns only the text those lines produced. saved
 * reads config.yml again from disk each time, so it sees only what the plug-in has actually saved.
 * The names passed to start decide which of Vault and PlaceholderAPI the plug-in finds.
 */
package me.sdir01.ElegantJoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in server from stubs/ in a new folder, loads the plug-in and drives it. */
class ElegantJoinTest {
    /**
     * The vip group defines only first-join, so a returning vip player keeps the server's own join
     * line. The sound value is name,volume,pitch, which players print as 'ENTITY_PLAYER_LEVELUP
     * 1.0 2.0'.
     */
    private static final String CONFIG = "config-version: '1.0'\nprefix: '&8[EJ]'\nenabled: true\nmessages:\n"
            + "  default:\n    first-join: '&dHello %displayname'\n    join: '&a%playername/%displayname %player_name%'\n"
            + "    leave: '&cBye %playername'\n    sound: ENTITY_PLAYER_LEVELUP,1.0,2.0\n"
            + "  vip:\n    first-join: '&6VIP %playername'\n";

    @TempDir
    File dir;
    /**
     * The Server and every player print into this buffer; run resets it so each call returns just
     * its own lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /**
     * A null config writes nothing, so the plug-in saves its bundled config.yml, whose default
     * join line the first test checks. Each name in standins is a plug-in the Server acts as if it
     * had.
     */
    private void start(String config, String... standins) throws Exception {
        if (config != null) {
            writeConfig(config);
        }
        // UTF-8 here and in run keeps the section sign intact when the bytes are decoded.
        server = new Server(dir, new PrintStream(out, true, "UTF-8"), standins);
        server.loadPlugin(getClass().getClassLoader());
    }

    private void writeConfig(String config) throws IOException {
        // The fresh TempDir has no plugins/ElegantJoin folder yet.
        config().getParentFile().mkdirs();
        Files.write(config().toPath(), config.getBytes("UTF-8"));
    }

    private File config() {
        return new File(dir, "plugins/ElegantJoin/config.yml");
    }

    private String run(String... lines) throws IOException {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString("UTF-8");
    }

    private Object saved(String path) {
        return FileConfiguration.load(config()).get(path);
    }

    @AfterEach
    void stop() {
        // The first test also calls stop before starting a second Server; this call then stops
        // that second one.
        server.stop();
    }

    @Test
    void startsWithVaultAndDisablesItselfWithout() throws Exception {
        start(null, "Vault", "PlaceholderAPI");
        assertEquals("&a+ &7%playername", saved("messages.default.join"));
        // Each of the three labels prints the info text once. Splitting on 'developed by' gives
        // one more piece than there are matches, so 4 pieces minus 1 gives 3.
        assertEquals(3, run("elegantjoin", "ej", "ejoin").split("developed by").length - 1);
        server.stop();
        // Without Vault the plug-in turns itself off: the server's own join line stays, and
        // dispatch refuses the command.
        start(null);
        String said = run("join Alex", "ej");
        assertTrue(said.startsWith("§eAlex joined the game\n"), said);
        assertTrue(said.contains("ElegantJoin is disabled"), said);
    }

    @Test
    void returningPlayerGetsGroupJoinMessageAndSound() throws Exception {
        start(CONFIG, "Vault", "PlaceholderAPI");
        // Alex's second join is a returning one, so every online player hears the sound, Sam
        // before Alex in join order. Then the default join line is shown, with %player_name%
        // filled in by PlaceholderAPI.
        String said = run("join Sam vip", "join Alex", "quit Alex", "join Alex", "quit Sam", "join Sam vip");
        assertTrue(said.contains("[Sam] hears ENTITY_PLAYER_LEVELUP 1.0 2.0\n[Alex] hears ENTITY_PLAYER_LEVELUP 1.0 2.0\n"
                + "§aAlex/Alex Alex\n"), said);
        assertTrue(said.endsWith("§eSam joined the game\n"), said);
    }

    @Test
    void newPlayerGetsFirstJoinMessageOfGroupAsEdited() throws Exception {
        start(CONFIG, "Vault");
        // Slot 1 opens the message list and slot 5 picks first-join. The next two chat lines give
        // the text and then the group.
        String said = run("join Alex", "chat Alex /ej settings", "click Alex 1", "click Alex 5",
                "chat Alex &bWelcome %playername!", "chat Alex default", "join Sam", "join Kim vip");
        assertTrue(said.startsWith("§dHello Alex\n"), said);
        assertEquals("&bWelcome %playername!", saved("messages.default.first-join"));
        assertTrue(said.endsWith("§bWelcome Sam!\n§6VIP Kim\n"), said);
        // The staff group is not in the config, so the server line stays.
        assertEquals("§eMax joined the game\n", run("join Max staff"));
    }

    @Test
    void leavingPlayerGetsGroupLeaveMessage() throws Exception {
        start(CONFIG, "Vault", "PlaceholderAPI");
        assertTrue(run("join Alex", "quit Alex").endsWith("\n§cBye Alex\n"));
    }

    @Test
    void placeholdersStayWithoutPlaceholderAPI() throws Exception {
        start(CONFIG, "Vault");
        // Without PlaceholderAPI only %playername and %displayname are replaced, and %player_name%
        // stays as typed.
        assertTrue(run("join Alex", "quit Alex", "join Alex").endsWith("§aAlex/Alex %player_name%\n"));
    }

    @Test
    void disabledInConfigKeepsServerMessages() throws Exception {
        start(CONFIG.replace("enabled: true", "enabled: false"), "Vault");
        assertEquals("§eAlex joined the game\n§eAlex left the game\n", run("join Alex", "quit Alex"));
    }

    @Test
    void infoAndHelpNameTheTypedLabel() throws Exception {
        start(CONFIG, "Vault");
        // Both the info and the help output must show each usage with ejoin, the label as typed.
        String said = run("ejoin", "ejoin help");
        for (String usage : new String[] {"/ejoin help", "/ejoin reload", "/ejoin settings"}) {
            assertTrue(said.contains(usage), said);
        }
    }

    @Test
    void reloadReadsChangedConfig() throws Exception {
        start(CONFIG, "Vault");
        writeConfig(CONFIG.replace("Hello", "Hi"));
        // A file changed after enable is seen only after reload, so the first-join line now says
        // Hi.
        assertTrue(run("ej reload", "join Alex").endsWith("Configuration reloaded from disk!\n§dHi Alex\n"));
    }

    @Test
    void settingsOpensMenuForPlayersOnly() throws Exception {
        start(CONFIG, "Vault");
        // The console gets the refusal. Only the player's chat command opens the menu, and its
        // empty slots are not printed.
        String said = run("join Alex", "ej settings", "chat Alex /ej settings");
        assertTrue(said.endsWith("You can use this command only in game!\n[Alex] opens inventory 'ElegantJoin Settings'\n"
                + "[Alex]   0: STAINED_GLASS_PANE:13 §a§lEnabled [§7Click to disable plugin.]\n"
                + "[Alex]   1: PAPER:0 §eEdit messages [§7Click to start editing messages.]\n"
                + "[Alex]   8: STAINED_CLAY:14 §c§lExit [§7Close settings menu.]\n"), said);
    }

    @Test
    void menuTogglesPluginAndCloses() throws Exception {
        start(CONFIG, "Vault");
        // Slot 0 flips enabled, saves it and reopens the menu, with the pane's dye going from 13
        // (green) to 14 (red).
        String said = run("join Alex", "chat Alex /ej settings", "click Alex 0");
        assertEquals(false, saved("enabled"));
        assertTrue(said.contains("Now you disabled ElegantJoin.\n[Alex] opens inventory 'ElegantJoin Settings'\n"
                + "[Alex]   0: STAINED_GLASS_PANE:14"), said);
        said = run("click Alex 0");
        assertEquals(true, saved("enabled"));
        assertTrue(said.contains("Now you enabled ElegantJoin.\n[Alex] opens inventory 'ElegantJoin Settings'\n"
                + "[Alex]   0: STAINED_GLASS_PANE:13"), said);
        // Slot 2 is empty, so nothing is printed; slot 8 closes the menu.
        assertEquals("", run("click Alex 2"));
        assertEquals("[Alex] closes inventory 'ElegantJoin Settings'\n", run("click Alex 8"));
    }

    @Test
    void editorSavesTypedMessageUnderTypedGroup() throws Exception {
        start(CONFIG, "Vault");
        // Slot 4 picks join and slot 3 picks leave. Each time, the first chat line is the text and
        // the second is the group.
        String said = run("join Alex", "chat Alex /ej settings", "click Alex 1", "click Alex 4", "chat Alex &aHi",
                "chat Alex default", "chat Alex /ej settings", "click Alex 1", "click Alex 3", "chat Alex &cBye",
                "chat Alex super vip");
        assertTrue(said.contains("[Alex] opens inventory 'Select the message which you want to change.'"), said);
        assertEquals("&aHi", saved("messages.default.join"));
        // A group typed with a space is saved with an underscore.
        assertEquals("&cBye", saved("messages.super_vip.leave"));
        // The editor's chat lines are cancelled, so none of them is broadcast as '<Alex> ...'.
        assertFalse(said.contains("<Alex>"), said);
    }
}
