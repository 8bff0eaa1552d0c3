package org.bukkit;

// Stand-in for Bukkit's World.
public class World {
  final String name;

  public World(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
