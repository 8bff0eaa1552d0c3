package org.bukkit.entity;

// Stand-in for Bukkit's Player.
import java.util.HashSet;
import java.util.Set;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
  final String name;
  final World world;
  final PlayerInventory inventory;
  public boolean op;
  public final Set<String> permissions = new HashSet<>();
  public final Set<String> hidden = new HashSet<>();

  public Player(String name, String world, PlayerInventory inventory) {
    this.name = name;
    this.world = new World(world);
    this.inventory = inventory;
  }

  public String getName() {
    return name;
  }

  public World getWorld() {
    return world;
  }

  public boolean isOp() {
    return op;
  }

  /**
   * Ops pass every check here, while in Bukkit an op lacks any permission whose declared default
   * is false.
   */
  public boolean hasPermission(String permission) {
    return op || permissions.contains(permission);
  }

  public void sendMessage(String message) {
    Server.out.println("[" + name + "] " + message);
  }

  public void hidePlayer(Player player) {
    hidden.add(player.name);
  }

  public void showPlayer(Player player) {
    hidden.remove(player.name);
  }

  public PlayerInventory getInventory() {
    return inventory;
  }
}
