// Stand-in for Bukkit's JavaPlugin: what a plug-in's main class extends; all of it lives in Plugin here.
package org.bukkit.plugin.java;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin extends Plugin {
}
