// Stand-in for Bukkit's DyeColor: the colours the plug-in uses, with their wool data values.
package org.bukkit;

public enum DyeColor {
    BLUE(11), GREEN(13), RED(14);

    private final byte data;

    DyeColor(int data) {
        this.data = (byte) data;
    }

    public byte getData() {
        return data;
    }
}
