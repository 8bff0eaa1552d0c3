package org.bukkit.configuration.file;

// Stand-in for Bukkit's FileConfiguration.
import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
  final File file;
  final Map<String, Object> defaults;
  Map<String, Object> values = new LinkedHashMap<>();
  boolean copyDefaults;

  public FileConfiguration(File file, InputStream defaults) {
    this.file = file;
    this.defaults = new Yaml().load(defaults);
    try {
      if (file.exists()) values = new Yaml().load(new FileInputStream(file));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public FileConfiguration options() {
    return this;
  }

  public void copyDefaults(boolean copy) {
    copyDefaults = copy;
  }

  public void addDefault(String key, Object value) {
    defaults.put(key, value);
  }

  Object get(String key) {
    return values.containsKey(key) ? values.get(key) : defaults.get(key);
  }

  public boolean contains(String key) {
    return get(key) != null;
  }

  public String getString(String key) {
    return Objects.toString(get(key), null);
  }

  public int getInt(String key) {
    Object value = get(key);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public boolean getBoolean(String key) {
    return Boolean.TRUE.equals(get(key));
  }

  /**
   * Throws ClassCastException on a value that is not a list, where Bukkit returns null.
   */
  public List<?> getList(String key) {
    return (List<?>) get(key);
  }

  /**
   * Takes no file, unlike Bukkit's save(File), and throws UncheckedIOException rather than
   * IOException.
   */
  public void save() {
    if (copyDefaults) defaults.forEach(values::putIfAbsent);
    file.getParentFile().mkdirs();
    try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
      new Yaml().dump(values, out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
