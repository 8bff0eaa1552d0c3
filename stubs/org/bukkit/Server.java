/*
 * Bukkit's Server is an interface, but this class drives the tests: it loads the plugin named in
 * plugin.yml, calls onEnable, turns each input line into events, ticks or commands until end of
 * input or stop, and then calls onDisable.
 */
package org.bukkit;

// Stand-in for a Minecraft server: loads the plugin, then runs console lines (see the README).
import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
  public static File folder;
  public static PrintStream out;
  final Map<String, Player> players = new LinkedHashMap<>();
  final Map<String, PlayerInventory> inventories = new HashMap<>();
  final Map<Method, Listener> handlers = new LinkedHashMap<>();
  public final Map<Runnable, Long> tasks = new LinkedHashMap<>();
  public long tick;

  public Server getPluginManager() {
    return this;
  }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    for (Method m : listener.getClass().getMethods()) {
      if (m.isAnnotationPresent(EventHandler.class)) handlers.put(m, listener);
    }
  }

  /**
   * Runs each handler whose parameter accepts the event, in registration order, and ignores the
   * priorities Bukkit applies.
   */
  void call(Object event) throws Exception {
    for (Map.Entry<Method, Listener> h : handlers.entrySet()) {
      if (h.getKey().getParameterTypes()[0].isInstance(event)) h.getKey().invoke(h.getValue(), event);
    }
  }

  public static void main(String[] args) throws Exception {
    folder = new File(args.length > 0 ? args[0] : ".");
    out = new PrintStream(System.out, true, "UTF-8");
    Server s = Bukkit.server = new Server();
    PluginDescriptionFile description = new PluginDescriptionFile();
    JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
    plugin.onEnable();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
      String[] w = line.trim().split(" +");
      Player p = s.players.get(w[w.length > 1 && !w[1].startsWith("/") ? 1 : 0]);
      switch (w[0]) {
        case "join":
          p = new Player(w[1], w[2], s.inventories.computeIfAbsent(w[1], k -> new PlayerInventory()));
          for (int i = 3; i < w.length; i++) {
            if (w[i].equals("op")) p.op = true;
            else p.permissions.add(w[i]);
          }
          s.players.put(w[1], p);
          s.call(new PlayerJoinEvent(p));
          break;
        case "quit":
          s.call(new PlayerQuitEvent(p));
          s.players.remove(w[1]);
          break;
        case "click":
          s.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, new ItemStack(Integer.parseInt(w[2]))));
          break;
        case "wait":
          for (long end = s.tick + Long.parseLong(w[1]); s.tick < end;) {
            s.tick++;
            for (Runnable task : new ArrayList<>(s.tasks.keySet())) {
              if (s.tasks.get(task) <= s.tick) {
                s.tasks.remove(task);
                task.run();
              }
            }
          }
          break;
        case "see":
          String seen = w[1] + " sees:";
          for (Player o : s.players.values()) {
            if (o != p && !p.hidden.contains(o.getName())) seen += " " + o.getName();
          }
          out.println(seen);
          break;
        case "inv":
          out.println(w[1] + " has " + p.getInventory());
          break;
        default:
          int c = line.startsWith("/") ? 0 : 1;
          CommandSender sender = c == 0 ? out::println : p;
          String name = w[c].substring(1);
          if (description.getCommands().containsKey(name)) {
            plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(w, c + 1, w.length));
          }
      }
    }
    plugin.onDisable();
  }
}
