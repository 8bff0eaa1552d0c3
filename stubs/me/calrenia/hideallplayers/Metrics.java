package me.calrenia.hideallplayers;

// Stand-in for the usage-statistics client; its server is gone, so it sends nothing.
import java.io.IOException;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
  public Metrics(JavaPlugin plugin) throws IOException {
  }

  public void start() {
  }
}
