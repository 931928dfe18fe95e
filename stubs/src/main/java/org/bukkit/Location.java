// Stand-in for Bukkit's Location: the stand-in server has no world, so a location only marks where a sound is played.
package org.bukkit;

public class Location {
}
