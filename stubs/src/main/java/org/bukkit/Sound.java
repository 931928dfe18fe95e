// Stand-in for Bukkit's Sound: a few sound names of the 1.9 to 1.12 servers.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BELL, BLOCK_NOTE_PLING, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP
}
