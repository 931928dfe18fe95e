// Stand-in for Bukkit's Player: a player connected to the stand-in server.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Sound;

public class Player extends HumanEntity {
    private final boolean playedBefore;

    public Player(PrintStream out, String name, boolean playedBefore) {
        super(out, name);
        this.playedBefore = playedBefore;
    }

    /**
     * Always the name: this stub has no setDisplayName, unlike Bukkit.
     */
    public String getDisplayName() {
        return getName();
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("hears " + sound + " " + volume + " " + pitch);
    }
}
