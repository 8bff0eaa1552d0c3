/*
 * Runs the plugin end to end on the stub server: run writes a config, pipes a script of console
 * lines into Server.main and returns what was printed, while log collects the plugin's log
 * messages. The tests then check that output, the log or the saved config.
 */
package me.calrenia.hideallplayers;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

public class ServerTest {
  /**
   * Matches the path the stub getConfig uses: the folder passed to Server.main plus
   * plugins/HideAllPlayers.
   */
  static final Path config = Paths.get("target/server/plugins/HideAllPlayers/config.yml");
  /**
   * The ~ codes come out as § codes, so ~aon prints as §aon.
   */
  static final String SHORT = "toggleon: ~aon\ntoggleoff: ~aoff\nantispam: spam\nitem_name: ~bX\nitem_lore: Y\n";
  static String log;

  // Runs the stand-in server on that config (null: none) and script; gives what players were sent.
  static String run(String yml, String script) throws Exception {
    Files.deleteIfExists(config);
    if (yml != null) Files.write(Files.createDirectories(config.getParent()).resolve("config.yml"), yml.getBytes());
    // These are cleared because they outlive a run inside the one JVM.
    main.hiders.clear();
    main.antiSpam.clear();
    log = "";
    // The filter records each message, and since the comparison with null is always false, the
    // record is then dropped.
    Logger.getLogger("Minecraft").setFilter(r -> (log += r.getMessage() + "\n") == null);
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    PrintStream o = System.out;
    // Both streams are set before Server.main, which wraps System.out when it starts.
    System.setIn(new ByteArrayInputStream(script.getBytes()));
    System.setOut(new PrintStream(b));
    try {
      Server.main(new String[] {"target/server"});
    } finally {
      System.setOut(o);
    }
    return b.toString("UTF-8");
  }

  @Test
  public void enable() throws Exception {
    run(null, "");
    assertTrue(log.startsWith("[HideAllPlayers] version: 1.0 has been enabled!\n"));
    assertTrue(new String(Files.readAllBytes(config)).startsWith("item_id: 345\n"));
    run("item_id: 7\n", "");
    // Existing keys keep their value and place, and the missing defaults follow them, 11 lines in
    // all.
    assertTrue(new String(Files.readAllBytes(config)).matches("item_id: 7\n(.+\n){8}antispam: ~cYou are not allowed to spam this item!\nantispam_delay: 1\n"));
  }

  @Test
  public void item() throws Exception {
    // b is hidden while op c and exempt d are not, and a click at tick 19 is refused as spam while
    // the one at tick 20 passes.
    assertEquals("[a] §aon\na sees: c d\n[a] spam\n[a] §aoff\na sees: b c d\n", run(SHORT + "exempt: true\n",
        "join a world hideallplayers.use\njoin b world\njoin c world op\njoin d world hideallplayers.exempt\n"
        + "click a 345\nsee a\nwait 19\nclick a 345\nwait 1\nclick a 345\nsee a"));
  }

  @Test
  public void refusals() throws Exception {
    // The click with item 1 prints nothing.
    assertEquals("[a] §c[HideAllPlayers] is not enabled in this world!\n[b] §c[HideAllPlayers] You don't have permissions to hide players !\n"
        + "[a] §c[HideAllPlayers] Invisibility is not enabled in this world.\n[b] §cNo permission to hide all players.\n",
        run(SHORT + "defaultpermission: true\n", "join a nether hideallplayers.use\njoin b world\n"
        + "click a 345\nclick b 345\nclick a 1\na /hideallplayers\nb /hideallplayers"));
  }

  @Test
  public void hideallplayers() throws Exception {
    // Without exempt: true even op b is hidden, and the command shares the 20-tick spam delay.
    assertEquals("[a] §aon\na sees:\n[a] spam\n[a] §aoff\na sees: b\n",
        run(SHORT, "join a world\njoin b world op\na /hideallplayers\nsee a\na /hideallplayers\nwait 20\na /hideallplayers\nsee a"));
  }

  @Test
  public void hideall() throws Exception {
    assertEquals("[a] §aon\na sees: c\n[a] §cPlayers already unvisible! Use /showall to show players.\n",
        run(SHORT + "exempt: true\n", "join a world\njoin b world\njoin c world hideallplayers.exempt\na /hideall\nsee a\na /hideall"));
  }

  @Test
  public void showall() throws Exception {
    // Without exempt: true the exempt b is hidden, and /hideall right after /showall meets no spam
    // check.
    assertEquals("[a] §aon\na sees:\n[a] §aoff\na sees: b\n[a] §cPlayers already visible! Use /hideall to hide all players.\n[a] §aon\n",
        run(SHORT, "join a world\njoin b world hideallplayers.exempt\na /hideall\nsee a\na /showall\nsee a\na /showall\na /hideall"));
  }

  @Test
  public void join() throws Exception {
    // b, who joins after /hideall, is hidden, and because the inventory survives quit, a single
    // entry shows that no second item was added.
    assertEquals("[a] §aon\na sees: c\nb has [345 §bX [Y]]\nb has [345 §bX [Y]]\n", run(SHORT,
        "join a world\na /hideall\njoin b world\njoin c world hideallplayers.exempt\nsee a\ninv b\nquit b\njoin b world\ninv b"));
  }

  @Test
  public void quit() throws Exception {
    assertEquals("[a] §aon\na sees: b c\n", run(SHORT, "join a world\njoin b world\na /hideall\nquit a\njoin a world\njoin c world\nsee a"));
  }

  @Test
  public void disable() throws Exception {
    // stop sends no quit events, so onDisable must unhide the players still online.
    run(SHORT, "join a world\njoin b world\na /hideall\nstop");
    for (Player p : Bukkit.getOnlinePlayers()) assertTrue(p.hidden.isEmpty());
    assertTrue(log.endsWith("has been disabled!\n"));
  }

  @Test
  public void console() throws Exception {
    // Console replies would be printed, so empty output means none were sent.
    assertEquals("", run(SHORT, "/hideall\n/showall\n/hideallplayers"));
  }
}
