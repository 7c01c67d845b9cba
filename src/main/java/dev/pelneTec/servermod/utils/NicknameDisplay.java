package dev.pelneTec.servermod.utils;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketPlayerListItem;

/**
 * The nickname rules shared by chat, the display name and the tab list. A nickname shows only
 * while the player holds rank tag nick:true.
 */
public final class NicknameDisplay {

    private NicknameDisplay() {
    }

    /**
     * A missing "nick" tag counts as false, as /nick reads it.
     */
    public static boolean hasNicknamePermission(EntityPlayerMP player) {
        return Boolean.TRUE.equals(PlayerRankData.getBoolean(player, "nick"));
    }

    /**
     * The colour-parsed "name" entry, or null without permission or with no name set.
     */
    @Nullable
    public static String getFormattedNickname(EntityPlayerMP player) {
        if (!hasNicknamePermission(player)) {
            return null;
        }
        String nickname = PlayerRankData.getString(player, "name");
        return nickname == null || nickname.isEmpty() ? null : Parser.Color(nickname);
    }

    /**
     * Sends every online player the player's current display name for their tab list.
     */
    public static void refreshTabListName(EntityPlayerMP player) {
        player.func_184102_h().func_184103_al().func_148540_a(
                new SPacketPlayerListItem(SPacketPlayerListItem.Action.UPDATE_DISPLAY_NAME, player));
    }
}
