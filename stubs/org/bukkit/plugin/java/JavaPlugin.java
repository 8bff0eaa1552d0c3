package org.bukkit.plugin.java;

// Stand-in for Bukkit's JavaPlugin.
import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
  final PluginDescriptionFile description = new PluginDescriptionFile();
  FileConfiguration config;

  public abstract void onEnable();

  public abstract void onDisable();

  public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

  public PluginDescriptionFile getDescription() {
    return description;
  }

  public FileConfiguration getConfig() {
    if (config == null) config = new FileConfiguration(new File(Server.folder, "plugins/" + description.getName()
        + "/config.yml"), getClass().getResourceAsStream("/config.yml"));
    return config;
  }

  /**
   * Lets an UncheckedIOException escape, while Bukkit logs a save failure instead.
   */
  public void saveConfig() {
    getConfig().save();
  }
}
