// Stand-in for Bukkit's HumanEntity: a player's open inventory; all a player gets is printed after their name.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class HumanEntity extends CommandSender {
    private Inventory open;

    public HumanEntity(PrintStream out, String name) {
        super(out, name);
    }

    protected void print(String line) {
        out.println("[" + getName() + "] " + line);
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    public Inventory getOpenInventory() {
        return open;
    }

    /**
     * No open or close events fire here, unlike Bukkit's InventoryOpenEvent and
     * InventoryCloseEvent.
     */
    public void openInventory(Inventory inventory) {
        open = inventory;
        print("opens inventory '" + inventory.getTitle() + "'");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                print("  " + slot + ": " + inventory.getItem(slot));
            }
        }
    }

    public void closeInventory() {
        if (open != null) {
            print("closes inventory '" + open.getTitle() + "'");
            open = null;
        }
    }
}
