package org.bukkit.scheduler;

// Stand-in for Bukkit's BukkitRunnable.
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
  /**
   * Rescheduling only moves the due tick, while Bukkit throws if the task is already scheduled.
   */
  public void runTaskLater(JavaPlugin plugin, long delay) {
    Bukkit.getServer().tasks.put(this, Bukkit.getServer().tick + delay);
  }
}
