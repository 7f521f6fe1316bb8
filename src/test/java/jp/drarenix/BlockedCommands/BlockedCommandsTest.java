/*
 * Drives the BlockedCommands plug-in through StandInServer with typed console and player lines,
 * then checks the printed replies and the saved config.yml. Before each test, start builds a
 * server over a new temporary plugins folder and loads the compiled classes, which runs the
 * plug-in's onEnable; run then feeds lines in order and returns only what they printed. The
 * console is op, while any named player such as alice has no permissions until an "op" line names
 * them.
 */
package jp.drarenix.BlockedCommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.StandInServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plug-in into the stand-in server as its main does, with a fresh data folder.
 */
public class BlockedCommandsTest {
    /**
     * A new folder for each test, so one test's config.yml never reaches another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;
    private Path config;

    /** A second plug-in whose command "teleport" has the alias "tpa". */
    public static class OtherPlugin extends JavaPlugin {}

    @Before
    public void start() throws Exception {
        File plugins = tmp.newFolder("plugins");
        // The data folder is the plugins folder plus the name in plugin.yml, so this path assumes
        // that name is BlockedCommands.
        config = new File(plugins, "BlockedCommands/config.yml").toPath();
        server = new StandInServer(plugins, new PrintStream(out, true, "UTF-8"));
        server.load(new File("target/classes"));
    }

    /** What the lines print, one message a line, without the sender's name. */
    private String run(String... lines) throws Exception {
        out.reset();
        for(String line : lines) {
            server.handle(line);
        }
        // Strips the "[sender] " prefix each printed message gets and turns § into &, so
        // "[console] §aX" compares as "&aX".
        return out.toString("UTF-8").replaceAll("\\[\\w+\\] ", "").replace('\u00a7', '&');
    }

    @Test
    public void startWritesDefaultConfig() throws Exception {
        assertEquals(new String(Files.readAllBytes(new File("src/main/resources/config.yml").toPath())),
                new String(Files.readAllBytes(config)));
    }

    @Test
    public void helpLines() throws Exception {
        assertEquals(4, run("blockcmd").split("\n").length);
    }

    @Test
    public void add() throws Exception {
        assertEquals("&a/tphome is now blocked.\n", run("blockcmd add tp home"));
        assertEquals("&c/tphome is already blocked.\n", run("blockcmd block TPhome"));
        assertEquals("&cUsage: /blockcmd add <command...>\n", run("blockcmd new"));
        assertTrue(new String(Files.readAllBytes(config)).contains("blockedCommands:\n- tphome\n"));
    }

    @Test
    public void remove() throws Exception {
        run("blockcmd add tp", "blockcmd add me");
        assertEquals("&a/tp is no longer blocked.\n", run("blockcmd remove TP"));
        assertEquals("&c/tp is not blocked.\n", run("blockcmd delete tp"));
        assertEquals("&cUsage: /blockcmd remove <name>\n", run("blockcmd unblock"));
        assertTrue(new String(Files.readAllBytes(config)).contains("blockedCommands:\n- me\n"));
    }

    @Test
    public void list() throws Exception {
        assertEquals("&cBlocked Commands:\n", run("blockcmd list"));
        run("blockcmd add a", "blockcmd add b");
        assertEquals("&cBlocked Commands:\n&a1. &e/a\n&a2. &e/b\n", run("blockcmd all"));
    }

    @Test
    public void reloadReadsEditedFile() throws Exception {
        // Edits the file behind the plug-in's back: the list loaded at start stays in force until
        // the reload below.
        Files.write(config, "blockedCommands: [tp]\n".getBytes());
        assertEquals("Unknown command\n", run("alice: /tp"));
        assertEquals("&aThe config has been reloaded.\n&cThis command is disabled.\n", run("blockcmd rl", "alice: /tp"));
    }

    @Test
    public void routing() throws Exception {
        // The expected reply shows subcommand names are matched by case, so "Add" is unknown.
        assertEquals("&cThat subcommand does not exist. Type /blockcmd for help.\n", run("blockcmd Add tp"));
        assertEquals("&cYou do not have permission to do that.\n", run("alice: /blockcmd"));
        assertEquals("&cYou do not have permission to do that.\n", run("alice: /blockcmd reload"));
    }

    @Test
    public void blocking() throws Exception {
        File other = tmp.newFolder("other");
        // A second plug-in from a folder holding only plugin.yml; its main class loads from the
        // test classpath through the parent class loader.
        Files.write(new File(other, "plugin.yml").toPath(), ("name: Other\nmain: " + OtherPlugin.class.getName()
                + "\ncommands:\n  teleport:\n    aliases: [tpa]\n").getBytes());
        server.load(other);
        run("blockcmd add tp", "blockcmd add teleport");
        String disabled = "&cThis command is disabled.\n";
        assertEquals(disabled + disabled + disabled, run("alice: /tp x", "alice: /other:TP x", "alice: /tpa x"));
        // /home is not blocked and no plug-in registers it; once alice is op, /tp passes the block
        // and reaches dispatch, where no command named tp exists.
        assertEquals("Unknown command\nUnknown command\n", run("alice: /home", "op alice", "alice: /tp x"));
    }
}
