package dev.pelneTec.servermod.utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class Messages {
    /**
     * HIGH priority runs before normal-priority NameFormat handlers. Players without a nickname
     * keep their current display name.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onNameFormat(PlayerEvent.NameFormat event) {
        EntityPlayer ep = event.getEntityPlayer();
        if (!(ep instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) ep;
        String nickname = NicknameDisplay.getFormattedNickname(player);
        if (nickname != null) {
            event.setDisplayname(nickname);
        }
    }

    @SubscribeEvent
    public void onChatReceived(ServerChatEvent event) {
        String senderName = event.getUsername();
        EntityPlayerMP player = event.getPlayer();
        String messageContent = event.getMessage();

        // Get the nickname using the shared component
        String nickname = NicknameDisplay.getFormattedNickname(player);
        if (nickname != null) {
            senderName = nickname;
        }

        // Allow or Disallow color based on permission using the shared component
        if (NicknameDisplay.hasNicknamePermission(player)) {
            // Without permission the message text is never passed through Parser.Color.
            messageContent = Parser.Color(event.getMessage());
        }

        // Format the message to the config's 'MessageTranscriber' with the players name / nickname
        String formattedMessage = Parser.Color(ModConfig.format(ModConfig.messageTranscriber, "user", senderName));

        // ~ ----- Format message -----
        // Add the players message with/without color
        TextComponentString newMessage = new TextComponentString(
                ModConfig.format(formattedMessage, "msg", messageContent)
        );
        // ~ ----- Set message (override) ----
        event.setComponent(newMessage);
    }
}
