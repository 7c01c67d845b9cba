package dev.pelneTec.servermod.command;

import dev.pelneTec.servermod.utils.BackManager;
import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.Parser;
import dev.pelneTec.servermod.utils.Teleports;
import dev.pelneTec.servermod.utils.tp.BasicTeleporter;
import dev.pelneTec.servermod.utils.tp.CooldownManager;
import dev.pelneTec.servermod.utils.tp.Teleport;
import dev.pelneTec.servermod.utils.tp.ToTeleport;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

/**
 * Player command that carries out the pending request in which the sender is the subject.
 */
public class Tpaccept extends CommandBase {
    /**
     * Transfers only when the dimension numbers differ, with a BasicTeleporter, which neither
     * builds nor looks for a portal. The caller sets coordinates afterwards, because they refer to
     * the destination world. /home and /back move the same way.
     */
    static void moveIfDifferentID(MinecraftServer server, EntityPlayerMP moved, int destination) {
        int current = moved.func_130014_f_().field_73011_w.getDimension();
        if (destination != current) {
            server.func_184103_al().transferPlayerToDimension(moved, destination, new BasicTeleporter(server.func_71218_a(destination)));
        }
    }

    @Override public String func_71517_b() { return "tpaccept"; }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("tpaccept", "accept", "tpaaccept", "tpyes", "tpayes", "tpsure", "tpasure");
    }

    @Override public String func_71518_a(ICommandSender sender) { return "/tpaccept"; }
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender instanceof EntityPlayer;
    }


    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length > 0) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        // Check if a request is available
        Teleport tp = Teleports.getSubjectTP(sender.func_70005_c_());
        if (tp == null) {
            throw new CommandException(Parser.Color(ModConfig.TPANoRequests));
        }

        // Removing pending request, regardless if it fails or not.
        Teleports.tps.remove(tp);

        EntityPlayerMP requesterPlayer = server.func_184103_al().func_152612_a(tp.getRequester());
        EntityPlayerMP subjectPlayer = server.func_184103_al().func_152612_a(tp.getSubject());

        // The request was already removed, so if either party is offline it is lost and must be
        // sent again.
        if (requesterPlayer == null || subjectPlayer == null) {
            throw new CommandException(Parser.Color(ModConfig.TPAuserdoesntexist));
        }

        // Prepares the accepted teleport.
        EntityPlayerMP playerMoving = tp instanceof ToTeleport ? requesterPlayer : subjectPlayer;
        EntityPlayerMP destinationPlayer = tp instanceof ToTeleport ? subjectPlayer : requesterPlayer;

        // Checked before the cooldown and the move, so with enableTPAsameDim on, the dimension
        // transfer below never happens.
        if (ModConfig.enableTPAsameDim && playerMoving.field_71093_bK != destinationPlayer.field_71093_bK) {
            throw new CommandException(Parser.Color(ModConfig.format(ModConfig.TPAuserdiffdim, "user", destinationPlayer.func_70005_c_())));
        }

        // Standard cooldown update.
        boolean shared = ModConfig.cooldownShareGroup.contains("tpa");
        // The cooldown is charged to the requester, not to the player accepting.
        String requester = tp.getRequester();

        if (shared) {
            CooldownManager.setCooldown(requester, true);
        } else {
            CooldownManager.lastTpaUse.put(requester, System.currentTimeMillis());
        }

        // Logic for the teleportation.
        destinationPlayer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.TPAaccepted)));
        playerMoving.func_145747_a(new TextComponentString(Parser.Color(tp instanceof ToTeleport ? ModConfig.TPAyouraccepted : ModConfig.TPAbeingteleported)));

        // Saved before any move, so /back returns to the dimension the player left.
        BackManager.saveLocation(playerMoving);
        int destID = destinationPlayer.func_130014_f_().field_73011_w.getDimension();
        moveIfDifferentID(server, playerMoving, destID);

        // Actual teleportation of the player.
        double posX = destinationPlayer.field_70165_t;
        double posY = destinationPlayer.field_70163_u;
        double posZ = destinationPlayer.field_70161_v;
        float yaw = destinationPlayer.field_70177_z;

        // Yaw matches the destination player's, and pitch is reset to 0.
        playerMoving.func_70012_b(posX, posY, posZ, yaw, 0.0f);
        playerMoving.func_70634_a(posX, posY, posZ);
        playerMoving.func_70034_d(yaw); // Sets the player's head rotation to align with the destination.

        // Clear any lingering movement.
        playerMoving.field_70159_w = 0.0;
        playerMoving.field_70181_x = 0.0;
        playerMoving.field_70179_y = 0.0;
    }
}
