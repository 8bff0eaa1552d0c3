/*
 * Bukkit plugin that lets a player hide every other online player from their own view, toggled by
 * right-clicking a configured item or by commands. onEnable copies config values into static
 * fields, and the rest of the class reads those fields. The static hiders list of player names is
 * the shared state that the interact handler, commands, join and quit handlers all read or change.
 * Toggling through useItem also puts the name on antiSpam and schedules its removal, so repeated
 * toggles are refused until the delay passes.
 */
package me.calrenia.hideallplayers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class main
  extends JavaPlugin
  implements Listener
{
  public static main instance = null;
  public final Logger logger = Logger.getLogger("Minecraft");
  public static int item = 0;
  public static List<String> Worlds = new ArrayList();
  public static String toggleon = "";
  public static String toggleoff = "";
  public static String antispam = "";
  public static int antispamdelay = 1;
  public String World;
  public static String itemname = "";
  public static String itemlore = "";
  
  public static boolean perm = false;
  public static boolean itemonjoin = false;
  public static boolean exempt = false;
  /**
   * Server ticks per second; the cooldown is antispamdelay * 20 ticks, so antispam_delay 3 waits
   * 60 ticks.
   */
  public static final long SPAM_DELAY = 20L;
  /**
   * Names of players currently in cooldown; useItem adds a name and a scheduled task removes it.
   */
  public static final List<String> antiSpam = new ArrayList();  
  /**
   * Keyed by player name; a name is removed on quit, so hiding does not survive a rejoin.
   */
  public static final List<String> hiders = new ArrayList();
  
  public void onEnable()
  {
    // Defaults added below for missing keys are written to disk by the saveConfig call that
    // follows.
    getConfig().options().copyDefaults(true);
    if (!getConfig().contains("antispam")) {
      getConfig().addDefault("antispam", "~cYou are not allowed to spam this item!");
    }
   
    if (!getConfig().contains("antispam_delay")) {
      getConfig().addDefault("antispam_delay", 1);
    }
    PluginDescriptionFile pdfFile = getDescription();
    this.logger.info("[" + pdfFile.getName() + "]" + " " + "version: " + pdfFile.getVersion() + " " + "has been enabled!");
    saveConfig();
    try
    {
      // An IOException from starting Metrics is swallowed so enabling continues.
      Metrics metrics = new Metrics(this);
      metrics.start();
    }
    catch (IOException e) {}
    // Must be set before any toggle, because useItem schedules its cooldown tasks against this
    // instance.
    instance = this;
    Bukkit.getServer().getPluginManager().registerEvents(this, this);
    // Compared against the held item's numeric type id in onPlayerInteract and used to build the
    // join item.
    item = getConfig().getInt("item_id");
    toggleon = colorize(getConfig().getString("toggleon"));
    toggleoff = colorize(getConfig().getString("toggleoff"));
    this.World = getConfig().getString("IncludedWorlds");
    perm = getConfig().getBoolean("defaultpermission");
    itemonjoin = getConfig().getBoolean("item_on_join");
    
    antispam = colorize(getConfig().getString("antispam"));
    antispamdelay = getConfig().getInt("antispam_delay");
    // Name and lore are read only when join items are enabled; otherwise they keep their empty
    // defaults.
    if (itemonjoin)
    {
      itemname = colorize(getConfig().getString("item_name"));
      itemlore = colorize(getConfig().getString("item_lore"));
    }
    exempt = getConfig().getBoolean("exempt");
  }
  
  public void onDisable()
  {
    PluginDescriptionFile pdfFile = getDescription();
    this.logger.info("[" + pdfFile.getName() + "]" + " " + "version: " + pdfFile.getVersion() + " " + "has been disabled!");
    // Every online player is shown to every other, so nobody stays hidden after the plugin stops.
    for (Player p : Bukkit.getOnlinePlayers()) {
      for (Player pl : Bukkit.getOnlinePlayers()) {
        if (pl != null) {
          p.showPlayer(pl);
        }
      }
    }
  }
  
  @EventHandler
  public void onPlayerInteract(PlayerInteractEvent event)
  {
    Player p = event.getPlayer();
    // Only right-clicks, in air or on a block, while holding an item whose type id equals the
    // configured item trigger a toggle.
    if (((event.getAction() == Action.RIGHT_CLICK_AIR) || (event.getAction() == Action.RIGHT_CLICK_BLOCK)) && (
      (event.hasItem()) || (event.hasBlock())) && (event.getItem() != null) && (event.getItem().getTypeId() == item)) {
      // The item path always checks the use permission, while the command path checks it only when
      // defaultpermission is true.
      if (p.hasPermission("hideallplayers.use"))
      {
        // Reads the IncludedWorlds list from config on each click rather than using the World
        // field.
        if (getConfig().getList("IncludedWorlds").contains(p.getWorld().getName())) {
          useItem(p);
        } else {
          p.sendMessage(ChatColor.RED + "[HideAllPlayers] is not enabled in this world!");
        }
      }
      else {
        p.sendMessage(ChatColor.RED + "[HideAllPlayers] You don't have permissions to hide players !");
      }
    }
  }
  
  @EventHandler
  public static void playerJoin(PlayerJoinEvent e)
  {
    Player pl = e.getPlayer();
    for (Player p : Bukkit.getOnlinePlayers()) {
      // The newcomer is hidden from every current hider unless they hold the exempt permission;
      // this check ignores the exempt setting and op status.
      if ((hiders.contains(p.getName())) && (!pl.hasPermission("hideallplayers.exempt"))) {
        p.hidePlayer(e.getPlayer());
      }
    }
    // A new item is given only if the inventory holds no stack of that type id.
    if ((itemonjoin) && 
      (!e.getPlayer().getInventory().contains(item)))
    {
      ItemStack Item = new ItemStack(item);
      ItemMeta meta = Item.getItemMeta();
      meta.setDisplayName(itemname);
      List<String> lores = new ArrayList();
      lores.add(itemlore);
      meta.setLore(lores);
      Item.setItemMeta(meta);
      e.getPlayer().getInventory().addItem(Item);
    }
  }
  
  @EventHandler
  public static void onPlayerQuit(PlayerQuitEvent e)
  {
    hiders.remove(e.getPlayer().getName());
  }
  
  public static void useItem(final Player toTarget)
  {
    // A player still in cooldown gets only the antispam message at the end.
    if (!antiSpam.contains(toTarget.getName()))
    {
      // A second toggle while hiding reverses it: shows everyone and starts the cooldown.
      if (hiders.contains(toTarget.getName()))
      {
        hiders.remove(toTarget.getName());
        toTarget.sendMessage(toggleoff);
        for (Player p : Bukkit.getOnlinePlayers()) {
          if (p != null) {
            toTarget.showPlayer(p);
          }
        }
        antiSpam.add(toTarget.getName());
        // Allow the player to toggle again once the delay (in seconds) has passed
        new BukkitRunnable()
        {

        public void run() {
            main.antiSpam.remove(toTarget.getName());
          }
        }.runTaskLater(instance, antispamdelay * SPAM_DELAY);
        
        return;
      }
      hiders.add(toTarget.getName());
      toTarget.sendMessage(toggleon);
      for (Player p : Bukkit.getOnlinePlayers())
      {
        // With exempt off, every player is hidden; with it on, ops and holders of the exempt
        // permission stay visible, so an op remains on screen.
        if (((!exempt) || ((!p.isOp()) && (!p.hasPermission("hideallplayers.exempt")))) && (p != null)) {
          toTarget.hidePlayer(p);
        }
      }
      antiSpam.add(toTarget.getName());
      new BukkitRunnable()
      {

      public void run() {
          main.antiSpam.remove(toTarget.getName());
        }
      }.runTaskLater(instance, antispamdelay * SPAM_DELAY);
      
      return;
    }
    toTarget.sendMessage(antispam);
  }
  
  // Turns "~" into the section sign used for chat color codes
  public static String colorize(String Message)
  {
    // replaceAll takes a regex, but "~" has no special meaning there, so each tilde is replaced
    // literally.
    return Message.replaceAll("~", "§");
  }
  
  public static main getInstance()
  {
    return instance;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Console and other non-player senders are ignored but reported as handled.
    if (!(sender instanceof Player)) {
      return true;
    }
    Player p = (Player)sender;
    if (cmd.getName().equalsIgnoreCase("hideallplayers"))
    {
      // This command shares the item's cooldown and toggle logic through useItem.
      if (getConfig().getList("IncludedWorlds").contains(p.getWorld().getName()))
      {
        if ((perm) && (!p.hasPermission("hideallplayers.use")))
        {
          p.sendMessage(ChatColor.RED + "No permission to hide all players.");
          return true;
        }
        useItem(p);
        return true;
      }
      p.sendMessage(ChatColor.RED + "[HideAllPlayers] Invisibility is not enabled in this world.");
      // Returning false makes Bukkit show the command's usage text.
      return false;
    }
    if (cmd.getName().equalsIgnoreCase("hideall"))
    {
      // Unlike useItem, this path skips the world check and cooldown, and with exempt on it checks
      // only the permission, not op status.
      if (!hiders.contains(p.getName()))
      {
        hiders.add(p.getName());
        p.sendMessage(toggleon);
        for (Player pl : Bukkit.getOnlinePlayers()) {
          if (pl != null)
          {

            if (exempt)
            {
              if (!pl.hasPermission("hideallplayers.exempt"))
              {
                p.hidePlayer(pl);
              }
              else
              {
                p.showPlayer(pl);

              }
            }
            else {
              p.hidePlayer(pl);
            }
          }
        }
        return true;
      }
      // Falls through to the final return false.
      p.sendMessage(ChatColor.RED + "Players already unvisible! Use /showall to show players.");
    }
    else if (cmd.getName().equalsIgnoreCase("showall"))
    {
      // Shows all players only if the sender is currently hiding; the name is dropped from hiders
      // first.
      if (hiders.contains(p.getName()))
      {
        hiders.remove(p.getName());
        p.sendMessage(toggleoff);
        for (Player pl : Bukkit.getOnlinePlayers()) {
          if (pl != null) {
            p.showPlayer(pl);
          }
        }
        return true;
      }
      p.sendMessage(ChatColor.RED + "Players already visible! Use /hideall to hide all players.");
    }
    return false;
  }
}
