package org.bukkit.inventory;

// Stand-in for Bukkit's ItemStack.
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  final int type;
  ItemMeta meta = new ItemMeta();

  public ItemStack(int type) {
    this.type = type;
  }

  public int getTypeId() {
    return type;
  }

  /**
   * Returns the stored meta itself, while Bukkit returns a copy.
   */
  public ItemMeta getItemMeta() {
    return meta;
  }

  public void setItemMeta(ItemMeta meta) {
    this.meta = meta;
  }

  public String toString() {
    return type + " " + meta;
  }
}
