// Stand-in for Vault's Chat service: registered by the stand-in server when Vault is present; the plug-in only keeps it.
package net.milkbowl.vault.chat;

public class Chat {
}
