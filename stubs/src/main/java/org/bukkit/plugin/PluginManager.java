// Stand-in for Bukkit's PluginManager: the stand-in plug-ins present, the loaded plug-ins and their listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<String> standins;
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    public PluginManager(List<String> standins) {
        this.standins = standins;
    }

    public boolean isPluginEnabled(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin.isEnabled();
            }
        }
        return standins.contains(name);
    }

    /**
     * A plug-in that is already enabled is added and enabled again, unlike Bukkit, which skips it.
     */
    public void enablePlugin(Plugin plugin) {
        plugins.add(plugin);
        plugin.getLogger().info("Enabling " + plugin.getName());
        plugin.setEnabled(true);
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            plugin.getLogger().info("Disabling " + plugin.getName());
            plugin.setEnabled(false);
            plugin.onDisable();
        }
    }

    public void disablePlugins() {
        for (Plugin plugin : plugins) {
            disablePlugin(plugin);
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    public void callEvent(Object event) {
        for (Map.Entry<Listener, Plugin> entry : listeners.entrySet()) {
            if (!entry.getValue().isEnabled()) {
                continue;
            }
            // Only public handlers for the exact event class run, in registration order, unlike
            // Bukkit, which orders handlers by priority.
            for (Method method : entry.getKey().getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0] == event.getClass()) {
                    try {
                        method.invoke(entry.getKey(), event);
                    } catch (ReflectiveOperationException e) {
                        entry.getValue().getLogger().log(Level.SEVERE, "Could not pass event "
                                + event.getClass().getSimpleName() + " to " + entry.getValue().getName(), e.getCause());
                    }
                }
            }
        }
    }
}
