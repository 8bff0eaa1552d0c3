package org.bukkit.event.player;

// Stand-in for Bukkit's PlayerEvent.
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this class is concrete and is not an Event subclass.
 */
public class PlayerEvent {
  final Player player;

  public PlayerEvent(Player player) {
    this.player = player;
  }

  public Player getPlayer() {
    return player;
  }
}
