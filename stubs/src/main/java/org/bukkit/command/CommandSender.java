// Stand-in for Bukkit's CommandSender: the console, or a player; what it is sent is printed.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
    protected final PrintStream out;
    private final String name;

    public CommandSender(PrintStream out, String name) {
        this.out = out;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        out.println(message);
    }
}
