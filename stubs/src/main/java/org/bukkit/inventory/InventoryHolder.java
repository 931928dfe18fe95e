// Stand-in for Bukkit's InventoryHolder: who owns an inventory (the plug-in's menus have none).
package org.bukkit.inventory;

public interface InventoryHolder {
}
