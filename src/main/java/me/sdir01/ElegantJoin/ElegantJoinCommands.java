/*
 * Handles the plugin's command under any of its three labels. With no arguments it prints credits
 * and a help hint; the help, reload and settings subcommands print usage, reload the config from
 * disk, or open the settings GUI for a player. Each call picks one random colour code and uses it
 * for every line of that reply.
 */
package me.sdir01.ElegantJoin;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ElegantJoinCommands implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String cmds, String[] args) {
        // Colour codes without the '&'. The chosen one replaces every %sel token; for example, "3"
        // turns "&%selUse" into "&3Use".
        ArrayList<String> color = Lists.newArrayList("a","2","e","c","6","3","d","5","9","7","4","b");
        Random r = new Random();
        String selectedColor = color.get(r.nextInt(color.size()));


        // cmds is the label the sender typed, so the aliases are matched here and that same label
        // is echoed back in the usage lines.
        if (cmds.equalsIgnoreCase("ej") || cmds.equalsIgnoreCase("ejoin") || cmds.equalsIgnoreCase("elegantjoin")) {
            if (args.length == 0) {
                s.sendMessage(ElegantJoin.convert("&%sel&l[ &%selElegantJoin developed by &%selplugindev&%sel &%sel&l]".replace("%sel",selectedColor)));
                s.sendMessage(ElegantJoin.convert(("&%sel&l[ &%selUse &%sel/" + cmds + " help &%sel- For getting information about commands. &%sel&l]").replace("%sel", selectedColor)));
                return true;
            }

            if (args[0].equalsIgnoreCase("reload")) {
                // addPrefix reads the prefix from the config still in memory, so the confirmation
                // uses the old prefix even if the file on disk changed it.
                s.sendMessage(ElegantJoin.convert(ElegantJoin.addPrefix("Configuration reloaded from disk!")));
                ElegantJoin.getPlugin().reloadConfig();
                return true;
            }

            else if (args[0].equalsIgnoreCase("help")) {
                s.sendMessage(ElegantJoin.convert(("&%sel&l[ &%selUse &%sel/" + cmds + " reload &%sel- For reloading configuration. &%sel&l]").replace("%sel", selectedColor)));
                s.sendMessage(ElegantJoin.convert(("&%sel&l[ &%selUse &%sel/" + cmds + " settings &%sel- For editing config settings and messages. &%sel&l]").replace("%sel", selectedColor)));
                s.sendMessage(ElegantJoin.convert(("&%sel&l[ &%selUse &%sel/" + cmds + " help &%sel- To get information about commands. &%sel&l]").replace("%sel", selectedColor)));
                return true;
            }

            else if (args[0].equalsIgnoreCase("settings")) {
                // The GUI needs a player's inventory, so a console sender only gets a plain text
                // reply.
                if (s instanceof Player) {
                    Player p = (Player) s;
                    ElegantJoin.openMainGUI(p);
                } else {
                    s.sendMessage("You can use this command only in game!");
                }
                return true;
            }

        }



        // Unknown subcommands, and labels outside the three accepted ones, return false, so Bukkit
        // shows the command's usage text.
        return false;
    }
}
