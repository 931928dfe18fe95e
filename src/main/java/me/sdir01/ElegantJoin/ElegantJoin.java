/*
 * Plugin entry point that holds the shared static state and helpers used by the command executor
 * and the listener. onEnable stores the instance in a static field so the static helpers can reach
 * the config. It then checks the config, hooks Vault's permission and chat services, and records
 * whether PlaceholderAPI is present before it registers the command and the listener. The two
 * editor maps carry each player's progress through the chat-driven message editor, from the GUI
 * click handlers to the chat handler. The settings GUI is built here, and the listener recognises
 * its items by inventory title, material and dye colour, so both sides must stay in step.
 */
package me.sdir01.ElegantJoin;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class ElegantJoin extends JavaPlugin {
    /**
     * Maps a player to the message kind being edited: "join", "leave" or "first-join". The
     * selection menu sets it, and the chat handler clears it once a group has been chosen.
     */
    public static HashMap<Player,String> inEditor = new HashMap<>();
    /**
     * Holds the message text a player typed in the first chat step, keyed by player. While an
     * entry is present, the chat handler reads that player's next chat line as the group name.
     */
    public static HashMap<Player,String> isEditorSecondStage = new HashMap<>();

    // Vault
    public static Economy econ = null;
    /**
     * Vault permission service, filled in by setupPermissions during onEnable. The listener uses
     * its primary-group lookup to build config paths such as messages.<group>.join.
     */
    public static Permission perms = null;
    public static Chat chat = null;

    /**
     * Set at the start of onEnable and cleared in onDisable. Outside that window getPlugin returns
     * null, so the static helpers here depend on the plugin being enabled.
     */
    private static Plugin plugin;



    /**
     * Turns '&' colour codes into Minecraft section-sign codes; for example, "&aHi" becomes "Hi"
     * in green.
     */
    public static String convert(String msg) {
        return ChatColor.translateAlternateColorCodes('&',msg);
    }

    /**
     * Joins the configured prefix and msg with one space before translating, so codes in either
     * part are converted. For example, prefix "&7[EJ]" and msg "hi" give "[EJ] hi" in grey.
     */
    public static String addPrefix(String msg) {
        return ChatColor.translateAlternateColorCodes('&',ElegantJoin.getPlugin().getConfig().getString("prefix") + " " + msg);
    }


    /**
     * True only when PlaceholderAPI was enabled at startup; the join and quit handlers call into
     * it only when this is set.
     */
    public static boolean PlaceholderAPI;

    // ElegantJoin Settings

    public static void openMainGUI(Player player) {
        // A nine-slot menu: the toggle goes in slot 0, paper in slot 1 and Exit in slot 8. The
        // listener finds this menu by its title, so any change to the title must be made there
        // too.
        Inventory inv = Bukkit.createInventory(null,9,"ElegantJoin Settings");
        // Main settings: shows if plugin enabled or no.
            if (ElegantJoin.getPlugin().getConfig().getBoolean("enabled",true)) {
                // The enabled state reads "enabled" with a default of true. A green pane here is
                // the disable button, because the listener treats any item with green dye data as
                // "switch off".
                addItemToGUI(Material.STAINED_GLASS_PANE,"&a&lEnabled", Lists.newArrayList(convert("&7Click to disable plugin.")),inv,0,DyeColor.GREEN);
            } else {
                addItemToGUI(Material.STAINED_GLASS_PANE,"&c&lDisabled", Lists.newArrayList(convert("&7Click to enable plugin.")),inv,0,DyeColor.RED);
            }

        // Edit messages
        addItemToGUI(Material.PAPER,"&eEdit messages", Lists.newArrayList(convert("&7Click to start editing messages.")),inv,1);

        // Exit
        addItemToGUI(Material.STAINED_CLAY,"&c&lExit", Lists.newArrayList(convert("&7Close settings menu.")),inv,8,DyeColor.RED);

        player.openInventory(inv);
    }

    /**
     * Sets the item's durability to the dye's data value, which is how stained glass and clay pick
     * their colour. The listener later tells buttons apart by comparing that durability.
     */
    public static void addItemToGUI(Material material, String displayname, ArrayList lore, Inventory inventory,int slot,DyeColor dyeColor) {
        ItemStack item = new ItemStack(material,1);
        ItemMeta meta = item.getItemMeta();
        item.setDurability(dyeColor.getData());
        meta.setDisplayName(ElegantJoin.convert(displayname));
        meta.setLore(lore);
        item.setItemMeta(meta);
        inventory.setItem(slot,item);
    }

    /**
     * Same as the coloured variant but leaves the durability at its default, for plain materials
     * such as paper.
     */
    public static void addItemToGUI(Material material, String displayname, ArrayList lore,Inventory inventory,int slot) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ElegantJoin.convert(displayname));
        meta.setLore(lore);
        item.setItemMeta(meta);
        inventory.setItem(slot,item);
    }



    /**
     * Reads "enabled" with no default, so a missing key counts as disabled here, while openMainGUI
     * treats a missing key as enabled.
     */
    public static boolean isPluginEnabled() {
        if (ElegantJoin.getPlugin().getConfig().getBoolean("enabled")) {
            return true;
        } else {
            return false;
        }
    }




    public void onEnable() {
        // Must come first, because every getPlugin call made by the helpers, the command and the
        // listener reads this field.
        plugin = this;
        getServer().getConsoleSender().sendMessage(ElegantJoin.convert("&e#=========ElegantJoin==========#"));
        getLogger().info("Loading...");
        getLogger().info("Checking configuration...");
        // Only the data folder's existence is checked. When it is absent, config.yml is copied
        // from the jar with replace set to true.
        if (getDataFolder().exists()) {
            getLogger().info("Configuration loaded.");
        } else {
            getLogger().info("Configuration not found.");
            getLogger().info("Creating config.yml...");
            saveResource("config.yml",true);
        }

        // Expects config-version "1.0". Any other value only logs a warning, and startup
        // continues.
        if (getConfig().getString("config-version").equalsIgnoreCase("1.0")) {
            getLogger().info("You have last version of configuration.");
        } else {
            getLogger().warning("Your configuration is outdated! Please remove it!");
        }

            // Vault
            getLogger().info("Trying to hook with Vault...");
            // Without Vault the plugin disables itself and returns before the command and listener
            // are registered.
            if (!getServer().getPluginManager().isPluginEnabled("Vault")) {
                getLogger().log(Level.WARNING,"Impossible to find Vault, ElegantJoin will be disabled!");
                getServer().getPluginManager().disablePlugin(this);
                return;
            } else {
                getLogger().info("Hooked with Vault!");
                setupPermissions();
                setupChat();
            }

            getLogger().info("Trying to hook with PlaceholderAPI...");
            // The result is stored in the static flag, so the join and quit handlers choose
            // whether to run placeholders on each event.
            if (!getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                getLogger().warning("You not installed PlaceholderAPI, some placeholders may not work!");
                PlaceholderAPI = false;
            } else {
                getLogger().info("Hooked with PlaceholderAPI!");
                PlaceholderAPI = true;
            }


            // Commands
            getCommand("elegantjoin").setExecutor(new ElegantJoinCommands());

            // Listener
            getServer().getPluginManager().registerEvents(new ElegantJoinListener(),this);

        getServer().getConsoleSender().sendMessage(ElegantJoin.convert("&e#==============================#"));
    }

    public void onDisable() {
        plugin = null;
    }

    /**
     * Leaves chat null and returns false when no Chat provider is registered with the services
     * manager.
     */
    private boolean setupChat() {
        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
        if (rsp == null) return false;
        chat = rsp.getProvider();
        return chat != null;
    }

    private boolean setupPermissions()
    {
        // Stores the registered Permission provider in perms for the listener's group lookups.
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        perms = rsp.getProvider();
        return perms != null;
    }

    public static Plugin getPlugin() {
        return plugin;
    }
}
