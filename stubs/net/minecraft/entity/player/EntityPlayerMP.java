// Stand-in for Minecraft 1.12.2's EntityPlayerMP (not the game's code): a connected player, its
// connection, window ids and dimension changes.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.Entity;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.play.server.SPacketChat;
import net.minecraft.network.play.server.SPacketSetSlot;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer implements IContainerListener {
    public NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);
    public int field_71139_cq;
    private final MinecraftServer server;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile) {
        super(world, profile);
        this.server = server;
        field_71069_bz.func_75132_a(this);
    }

    @Override
    public MinecraftServer func_184102_h() {
        return server;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        field_71135_a.func_147359_a(new SPacketChat(component));
    }

    /** Op level 4 for players the server lists as ops, 0 for the others. */
    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        // The game uses each op's own listed level, not always 4, and lets anyone run a few
        // commands such as tell and help.
        return (server.func_184103_al().isOp(func_110124_au()) ? 4 : 0) >= permLevel;
    }

    @Override
    public void func_71111_a(Container container, int slot, ItemStack stack) {
        field_71135_a.func_147359_a(new SPacketSetSlot(container.field_75152_c, slot, stack));
    }

    public void func_71117_bO() {
        field_71139_cq = field_71139_cq % 100 + 1;
    }

    /**
     * No close-window packet is sent here, unlike the game.
     */
    public void func_71053_j() {
        field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }

    public Entity func_184204_a(int dimension) {
        server.func_184103_al().transferPlayerToDimension(this, dimension, new Teleporter(server.func_71218_a(dimension)));
        return this;
    }
}
