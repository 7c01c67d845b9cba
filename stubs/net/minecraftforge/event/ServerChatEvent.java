// Stand-in for Forge's ServerChatEvent (not Forge's code): a chat line, and the component that
// every player will be sent unless a handler cancels it.
package net.minecraftforge.event;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

@Cancelable
public class ServerChatEvent extends Event {
    private final String message;
    private final String username;
    private final EntityPlayerMP player;
    private ITextComponent component;

    public ServerChatEvent(EntityPlayerMP player, String message, ITextComponent component) {
        this.player = player;
        this.username = player.func_70005_c_();
        this.message = message;
        this.component = component;
    }

    public String getMessage() { return message; }
    public String getUsername() { return username; }
    public EntityPlayerMP getPlayer() { return player; }
    public ITextComponent getComponent() { return component; }
    public void setComponent(ITextComponent component) { this.component = component; }
}
