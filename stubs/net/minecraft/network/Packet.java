// Stand-in for Minecraft 1.12.2's Packet (not the game's code): what the server sends a client;
// its toString says what the client is shown.
package net.minecraft.network;

public interface Packet<T> {
}
