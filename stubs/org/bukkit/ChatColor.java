package org.bukkit;

// Stand-in for Bukkit's ChatColor.
public enum ChatColor {
  /**
   * Only RED exists here, unlike Bukkit's full set of colors.
   */
  RED;

  public String toString() {
    return "\u00a7c";
  }
}
