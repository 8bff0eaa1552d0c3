package org.bukkit.command;

// Stand-in for Bukkit's Command.
public class Command {
  final String name;

  public Command(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
