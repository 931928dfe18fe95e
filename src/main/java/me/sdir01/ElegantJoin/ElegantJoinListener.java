/*
 * Handles clicks in the two settings menus, runs a two-step chat editor, and applies join,
 * first-join and leave messages from the config. The selection menu stores the message kind in
 * inEditor. The next chat line is stored as the text in isEditorSecondStage, and the chat line
 * after that names the group. At that point the text is written to messages.<group>.<kind>, the
 * config is saved and both entries are removed. The join and quit handlers look up the player's
 * Vault primary group, fill in %displayname and %playername, run PlaceholderAPI when it is
 * present, and translate colour codes.
 */
package me.sdir01.ElegantJoin;

import com.google.common.collect.Lists;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ElegantJoinListener implements Listener {

    @EventHandler
    public void interactGUI(InventoryClickEvent event) {
        Inventory inv = event.getInventory();
        // The menu is identified only by its title string, which must match the one used in
        // openMainGUI.
        if (!inv.getTitle().equals("ElegantJoin Settings")) {
            return;
        }
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        ItemStack item = event.getCurrentItem();
        if (item == null) return;

        // Red clay is the Exit button. The checks below are separate ifs rather than else-ifs, so
        // one item could match more than one rule; clicks that match no rule are left uncancelled.
        if (item.getDurability() == DyeColor.RED.getData() && item.getType() == Material.STAINED_CLAY) {
            event.setCancelled(true);
            player.closeInventory();
        }

        // A red pane is the enable toggle. After the config is saved and reloaded, the menu is
        // reopened so it shows the new green state.
        if (item.getDurability() == DyeColor.RED.getData() && item.getType() == Material.STAINED_GLASS_PANE) {
            event.setCancelled(true);
            player.closeInventory();
            ElegantJoin.getPlugin().getConfig().set("enabled",true);
            ElegantJoin.getPlugin().saveConfig();
            ElegantJoin.getPlugin().reloadConfig();
            player.sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aNow you enabled ElegantJoin.")));
            ElegantJoin.openMainGUI(player);
        }

        // Matches any item with green dye data, not only panes, and switches the plugin off the
        // same way.
        if (item.getDurability() == DyeColor.GREEN.getData()) {
            event.setCancelled(true);
            player.closeInventory();
            ElegantJoin.getPlugin().getConfig().set("enabled",false);
            ElegantJoin.getPlugin().saveConfig();
            ElegantJoin.getPlugin().reloadConfig();
            player.sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&cNow you disabled ElegantJoin.")));
            ElegantJoin.openMainGUI(player);
        }

        // Paper opens the message selection menu. Slot 3 holds leave (red), slot 4 join (green)
        // and slot 5 first-join (blue); interactSelectionGUI tells them apart by colour alone.
        if (item.getType() == Material.PAPER) {
            event.setCancelled(true);
            player.closeInventory();
            Inventory selection = Bukkit.createInventory(null,9, "Select the message which you want to change.");
            ElegantJoin.addItemToGUI(Material.STAINED_CLAY, ElegantJoin.convert("&eEdit first join message"), Lists.newArrayList(ElegantJoin.convert("&7To change the first join message for a certain group.")),selection,5,DyeColor.BLUE);
            ElegantJoin.addItemToGUI(Material.STAINED_CLAY, ElegantJoin.convert("&cEdit leave message"), Lists.newArrayList(ElegantJoin.convert("&7To change the leave message for a certain group.")),selection,3,DyeColor.RED);
            ElegantJoin.addItemToGUI(Material.STAINED_CLAY, ElegantJoin.convert("&aEdit join message"), Lists.newArrayList(ElegantJoin.convert("&7To change the join message for a certain group.")),selection,4,DyeColor.GREEN);
            player.openInventory(selection);
        }
    }

    @EventHandler
    public void interactSelectionGUI(InventoryClickEvent event) {
        Inventory inv = event.getInventory();
            if (!inv.getTitle().equals("Select the message which you want to change.")) { return;
        }
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        ItemStack item = event.getCurrentItem();
        if (item == null) return;

        if (item.getDurability() == DyeColor.RED.getData()) {
            event.setCancelled(true);
            player.closeInventory();
            player.sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aNow you need type new leave message format in chat.")));
            // Marks the player as editing the leave message, so their next chat line is taken by
            // ChatEvent as the new text.
            ElegantJoin.inEditor.put(player,"leave");
        }

        if (item.getDurability() == DyeColor.GREEN.getData()) {
            event.setCancelled(true);
            player.closeInventory();
            player.sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aNow you need type new join message format in chat.")));
            ElegantJoin.inEditor.put(player,"join");
        }

        if (item.getDurability() == DyeColor.BLUE.getData()) {
            event.setCancelled(true);
            player.closeInventory();
            player.sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aNow you need type new first join message format in chat.")));
            ElegantJoin.inEditor.put(player,"first-join");
        }
    }

    @EventHandler
    public void ChatEvent(AsyncPlayerChatEvent event) {
        // The second stage is checked first, because a player in that stage still has an inEditor
        // entry and would otherwise be sent back to the first step.
        if (ElegantJoin.isEditorSecondStage.containsKey(event.getPlayer())) {
            // Typing "default" writes to messages.default.<kind>. Any other line is taken as a
            // group name with spaces replaced by underscores; for example, "vip members" while
            // editing join writes messages.vip_members.join.
            if (event.getMessage().equalsIgnoreCase("default")) {
                event.getPlayer().sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aSelected message was applied to default group!")));
                switch (ElegantJoin.inEditor.get(event.getPlayer())) {
                    case "join":
                        ElegantJoin.getPlugin().getConfig().set("messages.default.join", ElegantJoin.isEditorSecondStage.get(event.getPlayer()));
                        ElegantJoin.inEditor.remove(event.getPlayer());
                        ElegantJoin.isEditorSecondStage.remove(event.getPlayer());
                    break;

                    case "leave":
                        ElegantJoin.getPlugin().getConfig().set("messages.default.leave", ElegantJoin.isEditorSecondStage.get(event.getPlayer()));
                        ElegantJoin.inEditor.remove(event.getPlayer());
                        ElegantJoin.isEditorSecondStage.remove(event.getPlayer());
                    break;

                    case "first-join":
                        ElegantJoin.getPlugin().getConfig().set("messages.default.first-join", ElegantJoin.isEditorSecondStage.get(event.getPlayer()));
                        ElegantJoin.inEditor.remove(event.getPlayer());
                        ElegantJoin.isEditorSecondStage.remove(event.getPlayer());
                    break;
                }
                // Saving writes the new value to config.yml, and the reload reads the file back
                // into memory.
                ElegantJoin.getPlugin().saveConfig();
                ElegantJoin.getPlugin().reloadConfig();
                // Cancelling keeps the typed group name out of public chat.
                event.setCancelled(true);
            } else {
                event.getPlayer().sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aSelected message was applied to &e'%group'&a group!".replace("%group",event.getMessage().replace(" ","_")))));
                switch (ElegantJoin.inEditor.get(event.getPlayer())) {
                    case "join":
                        ElegantJoin.getPlugin().getConfig().set("messages." + event.getMessage().replace(" ","_") + ".join", ElegantJoin.isEditorSecondStage.get(event.getPlayer()));
                        ElegantJoin.inEditor.remove(event.getPlayer());
                        ElegantJoin.isEditorSecondStage.remove(event.getPlayer());
                    break;

                    case "leave":
                        ElegantJoin.getPlugin().getConfig().set("messages." + event.getMessage().replace(" ","_") + ".leave", ElegantJoin.isEditorSecondStage.get(event.getPlayer()));
                        ElegantJoin.inEditor.remove(event.getPlayer());
                        ElegantJoin.isEditorSecondStage.remove(event.getPlayer());
                    break;

                    case "first-join":
                        ElegantJoin.getPlugin().getConfig().set("messages." + event.getMessage().replace(" ","_") + ".first-join", ElegantJoin.isEditorSecondStage.get(event.getPlayer()));
                        ElegantJoin.inEditor.remove(event.getPlayer());
                        ElegantJoin.isEditorSecondStage.remove(event.getPlayer());
                    break;
                }
                ElegantJoin.getPlugin().saveConfig();
                ElegantJoin.getPlugin().reloadConfig();
                event.setCancelled(true);
            }
        } else {

            // First stage: the chat line becomes the message text, the player moves to the second
            // stage, and the line is hidden from other players.
            if (ElegantJoin.inEditor.containsKey(event.getPlayer())) {
                switch (ElegantJoin.inEditor.get(event.getPlayer())) {
                    case "join":
                        event.getPlayer().sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aFollowing join message will be selected &e'%msg'&a!".replace("%msg",event.getMessage()))));
                        ElegantJoin.isEditorSecondStage.put(event.getPlayer(),event.getMessage());
                        event.getPlayer().sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aNow specify group to which you want to set this message")));
                        event.setCancelled(true);
                        break;

                    case "leave":
                        event.getPlayer().sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aFollowing leave message will be selected &e'%msg'&a!".replace("%msg",event.getMessage()))));
                        ElegantJoin.isEditorSecondStage.put(event.getPlayer(),event.getMessage());
                        event.getPlayer().sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aNow specify group to which you want to set this message")));
                        event.setCancelled(true);
                    break;

                    case "first-join":
                        event.getPlayer().sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aFollowing first join message will be selected &e'%msg'&a!".replace("%msg",event.getMessage()))));
                        ElegantJoin.isEditorSecondStage.put(event.getPlayer(),event.getMessage());
                        event.getPlayer().sendMessage(ElegantJoin.addPrefix(ElegantJoin.convert("&aNow specify group to which you want to set this message")));
                        event.setCancelled(true);
                    break;

                    // Reached only when inEditor holds a kind other than the three set by the
                    // selection menu; the chat line is not cancelled in that case.
                    default:
                        event.getPlayer().sendMessage(ElegantJoin.convert("&cWat!?"));
                    break;
                }
            }
        }
    }


    @EventHandler
    public void checkJoin(PlayerJoinEvent event) {
        // isPluginEnabled checks the "enabled" config flag, not Bukkit's own enabled state.
        if (ElegantJoin.isPluginEnabled()) {

            // New players get the first-join message instead of the join message. If the key for
            // their group is missing, the method returns and the server's own join message is left
            // unchanged.
            if (!event.getPlayer().hasPlayedBefore()) {
                // The path is built from the Vault primary group; for example, group "vip" reads
                // messages.vip.first-join.
                if (ElegantJoin.getPlugin().getConfig().getString("messages." + ElegantJoin.perms.getPrimaryGroup(event.getPlayer()) + ".first-join") == null) return;
                if (ElegantJoin.PlaceholderAPI) {
                    // Here colour codes are translated before PlaceholderAPI runs. The join branch
                    // below runs PlaceholderAPI first, so only there are '&' codes inside
                    // placeholder values translated.
                    event.setJoinMessage(me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(event.getPlayer(),ElegantJoin.convert(ElegantJoin.getPlugin().getConfig().getString("messages." + ElegantJoin.perms.getPrimaryGroup(event.getPlayer()) + ".first-join").replace("%displayname",event.getPlayer().getDisplayName())
                            .replace("%playername",event.getPlayer().getName()))));
                } else {
                    event.setJoinMessage(ElegantJoin.convert(ElegantJoin.getPlugin().getConfig().getString("messages." + ElegantJoin.perms.getPrimaryGroup(event.getPlayer()) + ".first-join").replace("%displayname",event.getPlayer().getDisplayName())
                            .replace("%playername",event.getPlayer().getName())));
                }
            } else {

                if (ElegantJoin.getPlugin().getConfig().getString("messages." + ElegantJoin.perms.getPrimaryGroup(event.getPlayer()) + ".join") != null) {

                    if (ElegantJoin.PlaceholderAPI) {
                        event.setJoinMessage(ElegantJoin.convert(me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(event.getPlayer(),ElegantJoin.getPlugin().getConfig().getString("messages." + ElegantJoin.perms.getPrimaryGroup(event.getPlayer()) + ".join").replace("%displayname",event.getPlayer().getDisplayName())
                                .replace("%playername",event.getPlayer().getName()))));
                    } else {
                        event.setJoinMessage(ElegantJoin.convert(ElegantJoin.getPlugin().getConfig().getString("messages." + ElegantJoin.perms.getPrimaryGroup(event.getPlayer()) +
                                        ".join").replace("%displayname",event.getPlayer().getDisplayName())
                                .replace("%playername",event.getPlayer().getName())));
                    }

                    // The sound plays only on regular joins, once for each online player at that
                    // player's own location, and only when messages.<group>.sound is set.
                    for (Player player : ElegantJoin.getPlugin().getServer().getOnlinePlayers()) {
                        if (ElegantJoin.getPlugin().getConfig().getString("messages." + ElegantJoin.perms.getPrimaryGroup(event.getPlayer()) + ".sound") != null) {
                            // Format: SOUND_NAME,volume,pitch
                            String list[] = ElegantJoin.getPlugin().getConfig().getString("messages." + ElegantJoin.perms.getPrimaryGroup(event.getPlayer()) + ".sound").split(",");
                            // For example, "NAME,1,0.5" plays NAME at volume 1 and pitch 0.5. The
                            // name must match a Sound constant, and both numbers must parse as
                            // floats.
                            player.playSound(player.getLocation(),Sound.valueOf(list[0]),Float.valueOf(list[1]),Float.valueOf(list[2]));
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void checkLeave(PlayerQuitEvent event) {
        if (ElegantJoin.isPluginEnabled()) {
            // Uses the same group lookup as joins but with the leave key. A missing key leaves the
            // server's quit message unchanged, and colour translation happens before
            // PlaceholderAPI, as in the first-join branch.
            if (ElegantJoin.getPlugin().getConfig().getString("messages." + ElegantJoin.perms.getPrimaryGroup(event.getPlayer()) + ".leave") != null) {
                if (ElegantJoin.PlaceholderAPI) {
                    event.setQuitMessage(me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(event.getPlayer(), ElegantJoin.convert(ElegantJoin.getPlugin().getConfig().getString("messages." + ElegantJoin.perms.getPrimaryGroup(event.getPlayer()) + ".leave").replace("%displayname",event.getPlayer().getDisplayName())
                            .replace("%playername",event.getPlayer().getName()))));
                } else {
                    event.setQuitMessage(ElegantJoin.convert(ElegantJoin.getPlugin().getConfig().getString("messages." + ElegantJoin.perms.getPrimaryGroup(event.getPlayer()) + ".leave").replace("%displayname",event.getPlayer().getDisplayName())
                            .replace("%playername",event.getPlayer().getName())));
                }
            }
        }

    }



}
