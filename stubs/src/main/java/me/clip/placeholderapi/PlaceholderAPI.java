// Stand-in for PlaceholderAPI: expands the player placeholders that need no other plug-in.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public class PlaceholderAPI {
    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName()).replace("%player_displayname%", player.getDisplayName());
    }
}
