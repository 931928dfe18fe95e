// Stand-in for the Minecraft server: loads plug-ins, stands in for Vault and PlaceholderAPI, and is driven by console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File root;
    private final PrintStream out;
    private final CommandSender console;
    private final PluginManager pluginManager;
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Set<String> played = new HashSet<>();
    private final Map<String, String> groups = new HashMap<>();

    /** A server in the folder root, printing to out, with the named stand-in plug-ins (Vault, a chat plug-in named Chat, PlaceholderAPI) present. */
    public Server(File root, PrintStream out, String... standins) {
        this.root = root;
        this.out = out;
        console = new CommandSender(out, "CONSOLE");
        pluginManager = new PluginManager(Arrays.asList(standins));
        if (pluginManager.isPluginEnabled("Vault")) {
            servicesManager.register(Permission.class, new Permission(groups));
        }
        if (pluginManager.isPluginEnabled("Chat")) {
            servicesManager.register(Chat.class, new Chat());
        }
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        List<String> standins = new ArrayList<>();
        List<URL> jars = new ArrayList<>();
        for (String arg : args) {
            if (arg.endsWith(".jar")) {
                jars.add(new File(arg).toURI().toURL());
            } else {
                standins.add(arg);
            }
        }
        Server server = new Server(new File("."), out, standins.toArray(new String[0]));
        for (URL jar : jars) {
            server.loadPlugin(new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && server.handle(line)) {
            // each line is one action
        }
        server.stop();
    }

    /** Loads the plug-in whose plugin.yml the class loader finds, registers its commands and enables it. */
    @SuppressWarnings("unchecked")
    public void loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        Plugin plugin = (Plugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name), out);
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            PluginCommand command = new PluginCommand(plugin);
            commands.put(entry.getKey(), command);
            if (entry.getValue() != null && entry.getValue().get("aliases") != null) {
                for (Object alias : (List<Object>) entry.getValue().get("aliases")) {
                    commands.put(alias.toString(), command);
                }
            }
        }
        pluginManager.enablePlugin(plugin);
    }

    /** Runs one console line; false once it is "stop". */
    public boolean handle(String line) {
        String[] words = line.trim().split(" ", 3);
        try {
            switch (words[0]) {
                case "stop":
                    return false;
                case "join":
                    join(words[1], words.length > 2 ? words[2] : "default");
                    break;
                case "quit":
                    quit(online.get(words[1]));
                    break;
                case "chat":
                    chat(online.get(words[1]), words[2]);
                    break;
                case "click":
                    Player player = online.get(words[1]);
                    Inventory inventory = player.getOpenInventory();
                    int slot = Integer.parseInt(words[2]);
                    pluginManager.callEvent(new InventoryClickEvent(inventory, inventory.getItem(slot), player));
                    break;
                default:
                    dispatch(console, line.trim());
            }
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
        return true;
    }

    public void stop() {
        pluginManager.disablePlugins();
    }

    private void join(String name, String group) {
        // Played-before status lives only in this Server's memory, so each new Server treats every
        // player as new; Bukkit reads it from saved player data.
        Player player = new Player(out, name, !played.add(name));
        groups.put(name, group);
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
    }

    private void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, "\u00a7e" + player.getName() + " left the game");
        pluginManager.callEvent(event);
        online.remove(player.getName());
        broadcast(event.getQuitMessage());
    }

    private void chat(Player player, String text) {
        if (text.startsWith("/")) {
            dispatch(player, text.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            broadcast("<" + player.getName() + "> " + text);
        }
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!command.getPlugin().isEnabled()) {
            sender.sendMessage("Cannot execute command '" + words[0] + "': " + command.getPlugin().getName() + " is disabled.");
        } else {
            // The boolean onCommand returns is ignored here, whereas Bukkit sends the command's
            // usage from plugin.yml when it is false.
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void broadcast(String message) {
        if (message != null) {
            out.println(message);
        }
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return online.values();
    }
}
