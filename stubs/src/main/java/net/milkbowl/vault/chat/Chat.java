// Stand-in for Vault's Chat service: registered by the stand-in server when Chat is named; the plug-in only keeps it.
package net.milkbowl.vault.chat;

public class Chat {
}
