package org.bukkit;

// Stand-in for Bukkit's ChatColor.
public enum ChatColor {
  RED('c');

  final char code;

  ChatColor(char code) {
    this.code = code;
  }

  public String toString() {
    return "\u00a7" + code;
  }
}
