package org.bukkit.inventory;

// Stand-in for Bukkit's PlayerInventory.
import java.util.ArrayList;
import java.util.Arrays;

public class PlayerInventory extends ArrayList<ItemStack> {
  public boolean contains(int type) {
    return stream().anyMatch(i -> i.getTypeId() == type);
  }

  /**
   * Appends without stacking, while Bukkit's returns the leftovers that did not fit.
   */
  public void addItem(ItemStack... items) {
    addAll(Arrays.asList(items));
  }
}
