package org.bukkit.event.player;

// Stand-in for Bukkit's PlayerInteractEvent.
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
  final Action action;
  final ItemStack item;

  public PlayerInteractEvent(Player player, Action action, ItemStack item) {
    super(player);
    this.action = action;
    this.item = item;
  }

  public Action getAction() {
    return action;
  }

  public boolean hasItem() {
    return item != null;
  }

  /**
   * Always false here, while Bukkit reports whether a block was clicked.
   */
  public boolean hasBlock() {
    return false;
  }

  public ItemStack getItem() {
    return item;
  }
}
