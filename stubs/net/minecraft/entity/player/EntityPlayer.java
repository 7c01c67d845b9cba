// Stand-in for Minecraft 1.12.2's EntityPlayer (not the game's code): inventories, windows,
// display name (Forge's NameFormat), bed, sleep and spawn point.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryEnderChest;
import net.minecraft.inventory.Slot;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

public abstract class EntityPlayer extends EntityLivingBase {
    public enum SleepResult {
        OK, NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OTHER_PROBLEM, NOT_SAFE
    }

    private final GameProfile gameProfile;
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    private final InventoryEnderChest enderChest = new InventoryEnderChest();
    public Container field_71069_bz;
    public Container field_71070_bA;
    private String displayname;
    private boolean sleeping;
    private int sleepTimer;
    private BlockPos bedLocation;
    private BlockPos spawnPoint;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.gameProfile = profile;
        this.entityUniqueID = profile.getId();
        // Holds the 41 inventory slots in index order here; the game's player container also has
        // crafting slots and puts armour before the main rows.
        field_71069_bz = new Container() {
            {
                for (int i = 0; i < 41; i++) func_75146_a(new Slot(field_71071_by, i, 0, 0));
            }
        };
        field_71070_bA = field_71069_bz;
    }

    public GameProfile func_146103_bH() { return gameProfile; }
    @Override public String func_70005_c_() { return gameProfile.getName(); }
    public InventoryEnderChest func_71005_bN() { return enderChest; }

    public String getDisplayNameString() {
        if (displayname == null) refreshDisplayName();
        return displayname;
    }

    public void refreshDisplayName() {
        PlayerEvent.NameFormat event = new PlayerEvent.NameFormat(this, func_70005_c_());
        MinecraftForge.EVENT_BUS.post(event);
        displayname = event.getDisplayname();
    }

    /** Gets into the bed at pos, at night only, unless a PlayerSleepInBedEvent handler decides. */
    public SleepResult func_180469_a(BlockPos pos) {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this, pos);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResultStatus() != null) return event.getResultStatus();
        // Only daytime is checked here; the game also refuses when the player is too far from the
        // bed, monsters are near, or the dimension is not a surface world.
        if (field_70170_p.func_72935_r()) {
            func_145747_a(new TextComponentString("You can only sleep at night"));
            return SleepResult.NOT_POSSIBLE_NOW;
        }
        // Fixed offsets in this stub; the game places the sleeper according to the bed's facing.
        func_70634_a(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.6875, pos.func_177952_p() + 0.5);
        sleeping = true;
        sleepTimer = 0;
        bedLocation = pos;
        return SleepResult.OK;
    }

    public void func_70999_a(boolean immediately, boolean updateWorldFlag, boolean setSpawn) {
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, immediately, updateWorldFlag, setSpawn));
        sleeping = false;
        sleepTimer = immediately ? 0 : 100;
        if (setSpawn && bedLocation != null) func_180473_a(bedLocation, false);
    }

    public boolean func_70608_bn() { return sleeping; }
    public boolean func_71026_bH() { return sleeping && sleepTimer >= 100; }
    public void func_180473_a(BlockPos pos, boolean forced) { spawnPoint = pos; }
    public BlockPos func_180470_cg() { return spawnPoint; }

    /** One game tick of the player: a sleeper is fully asleep after 100. */
    public void func_70071_h_() {
        if (sleeping && sleepTimer < 100) sleepTimer++;
    }
}
