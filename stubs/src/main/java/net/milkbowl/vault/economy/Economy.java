// Stand-in for Vault's Economy service: the plug-in only declares a field of this type.
package net.milkbowl.vault.economy;

public class Economy {
}
