// Stand-in for Bukkit's AsyncPlayerChatEvent: a player types in chat (called in the console's thread here).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
    public AsyncPlayerChatEvent(Player player, String message) {
        super(player, message);
    }

    public String getMessage() {
        return message;
    }
}
