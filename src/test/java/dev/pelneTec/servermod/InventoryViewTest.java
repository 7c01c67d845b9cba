package dev.pelneTec.servermod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dev.pelneTec.servermod.utils.ModConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.management.PlayerList;

import org.junit.BeforeClass;
import org.junit.Test;

public class InventoryViewTest extends ServerTestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        start();
        run("join Admin", "op Admin", "join Helper", "op Helper", "join Carol");
    }

    private static File audit() {
        return new File(dir, "logs/servermod-inventory-audit.log");
    }

    private static List<String> auditLines() throws Exception {
        return Files.readAllLines(audit().toPath(), StandardCharsets.UTF_8);
    }

    private static NBTTagCompound saved(String name) throws Exception {
        try (InputStream in = new FileInputStream(new File(dir, "world/playerdata/" + PlayerList.offlineId(name) + ".dat"))) {
            return CompressedStreamTools.func_74796_a(in);
        }
    }

    private static String item(String name, int slot) {
        return player(name).field_71071_by.func_70301_a(slot).toString();
    }

    @Test
    public void readOnlyRefusesWritesAndEditIsAudited() throws Exception {
        run("join Target", "Target give minecraft:diamond 5");
        assertEquals(list("Opened Target's inventory in read-only mode."), as("Admin", "/invsee Target", "click 36"));
        assertEquals("5xminecraft:diamond", item("Target", 0));
        assertEquals("empty", player("Admin").field_71071_by.func_70445_o().toString());

        assertEquals(list("Opened Target's inventory in edit mode. Changes are audited."), as("Admin", "/invsee Target edit"));
        assertEquals(list("That inventory is already being edited by another administrator."), as("Helper", "/invsee Target edit"));
        run("Admin click 36", "Admin click 0", "Admin close");
        assertEquals("empty", item("Target", 0));
        assertEquals("5xminecraft:diamond", item("Target", 39));
        List<String> lines = auditLines();
        String changes = String.join("\n", lines.subList(lines.size() - 5, lines.size()));
        assertTrue(changes, changes.matches("(?s).*action=OPEN .*mode=edit source=online.*\n"
                + ".*action=CHANGE .*slot=hotbar.0 before=\"minecraft:diamond x5 meta=0\" after=\"empty\"\n"
                + ".*action=CHANGE .*slot=armor.head before=\"empty\" after=\"minecraft:diamond x5 meta=0\"\n"
                + ".*action=CLOSE .*result=success"));
        // The lock went with the window.
        assertEquals(list("Opened Target's inventory in edit mode. Changes are audited."), as("Helper", "/invsee Target edit", "close"));
        // An online player named by UUID is opened live, not from the saved file.
        assertEquals(list("Opened Target's inventory in read-only mode."), as("Admin", "/invsee " + PlayerList.offlineId("Target"), "close"));
    }

    @Test
    public void offlineInventoryEditIsSavedToThePlayerFile() throws Exception {
        run("join Sleeper", "Sleeper give minecraft:stone 3", "Sleeper give minecraft:apple 1", "leave Sleeper");
        run("Admin /invsee Sleeper edit", "Admin click 37", "Admin click 44", "Admin close");
        NBTTagCompound item = saved("Sleeper").func_150295_c("Inventory", 10).func_150305_b(1);
        assertEquals("minecraft:apple", item.func_74779_i("id"));
        assertEquals(8, item.func_74771_c("Slot"));
        assertTrue(auditLines().get(auditLines().size() - 2).contains("source=offline slot=hotbar.8"));
        run("join Sleeper");
        assertEquals("1xminecraft:apple", item("Sleeper", 8));
        assertEquals("3xminecraft:stone", item("Sleeper", 0));
    }

    @Test
    public void enderChestsOnlineAndOffline() throws Exception {
        run("join Ender");
        player("Ender").func_71005_bN().func_70299_a(4, new ItemStack(Item.func_111206_d("minecraft:pearl"), 2));
        assertEquals(list("Opened Ender's ender chest in read-only mode.", "Opened Ender's ender chest. Changes are audited."),
                as("Admin", "/endersee Ender", "/endersee Ender edit"));
        run("Admin click 4", "Admin click 26", "Admin close", "leave Ender");
        NBTTagCompound pearls = saved("Ender").func_150295_c("EnderItems", 10).func_150305_b(0);
        assertEquals("minecraft:pearl", pearls.func_74779_i("id"));
        assertEquals(26, pearls.func_74771_c("Slot"));
        assertTrue(auditLines().get(auditLines().size() - 2).contains("inventory=ender_chest actor=Admin"));

        String uuid = PlayerList.offlineId("Ender").toString();
        run("Admin /endersee " + uuid + " edit", "Admin click 26", "Admin click 0", "Admin close");
        assertEquals(0, saved("Ender").func_150295_c("EnderItems", 10).func_150305_b(0).func_74771_c("Slot"));
        assertEquals(list("Player doesn't exist!"), as("Admin", "/endersee Nobody"));
    }

    @Test
    public void offlineEditWindowStopsWritingOnceTheTargetLogsIn() throws Exception {
        run("join Keeper");
        player("Keeper").func_71005_bN().func_70299_a(0, new ItemStack(Item.func_111206_d("minecraft:pearl"), 2));
        run("leave Keeper", "Admin /endersee Keeper edit", "join Keeper");
        // A stack merged into the slot, as the game's container does it, then the slot's change.
        Slot slot = player("Admin").field_71070_bA.field_75151_b.get(0);
        slot.func_75211_c().func_190920_e(5);
        slot.field_75224_c.func_70296_d();
        run("Admin close");
        assertEquals(2, saved("Keeper").func_150295_c("EnderItems", 10).func_150305_b(0).func_74771_c("Count"));
    }

    @Test
    public void commandErrors() throws Exception {
        assertEquals(list("Usage: /invsee <player|uuid> [read|edit]", "Usage: /invsee <player|uuid> [read|edit]",
                "Mode must be read or edit.", "Use your normal inventory screen to view your own inventory.", "Player doesn't exist!",
                "Usage: /endersee <player|uuid> [read|edit]", "Mode must be read or edit."),
                as("Admin", "/invsee", "/invsee Carol read now", "/invsee Carol write", "/invsee admin", "/invsee Nobody",
                        "/endersee", "/endersee Carol peek"));
        assertEquals(list("You do not have permission to use this command.", "You do not have permission to use this command."),
                as("Carol", "/invsee Admin", "/endersee Admin"));
        assertEquals(Arrays.asList("Carol"), console.server.getCommandManager().getTabCompletions(player("Admin"), "/invsee car"));
        assertEquals(Arrays.asList("edit"), console.server.getCommandManager().getTabCompletions(player("Admin"), "/endersee Carol e"));
    }

    @Test
    public void auditLogRotatesPastItsSize() throws Exception {
        audit().getParentFile().mkdirs();
        Files.write(audit().toPath(), new byte[1024 * 1024]);
        ModConfig.inventoryAuditMaxSizeMb = 1;
        run("Helper /invsee Carol", "Helper close");
        assertEquals(1024 * 1024, new File(dir, "logs/servermod-inventory-audit.log.1").length());
        assertEquals(2, auditLines().size());
    }
}
