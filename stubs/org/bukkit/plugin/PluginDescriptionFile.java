package org.bukkit.plugin;

// Stand-in for Bukkit's PluginDescriptionFile.
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
  /**
   * Loads /plugin.yml itself, while Bukkit's is built from a given stream.
   */
  final Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));

  public String getName() {
    return (String) yml.get("name");
  }

  public String getVersion() {
    return String.valueOf(yml.get("version"));
  }

  public String getMain() {
    return (String) yml.get("main");
  }

  public Map<?, ?> getCommands() {
    return (Map<?, ?>) yml.get("commands");
  }
}
