// Stand-in for Minecraft 1.12.2's Item (not the game's code): an item type known by its name.
// Any namespace:path names an item here, made on first use; minecraft:air is no item.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class Item {
    public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new RegistryNamespaced<>();

    public static synchronized Item func_111206_d(String name) {
        ResourceLocation id = new ResourceLocation(name);
        if (id.toString().equals("minecraft:air")) {
            return null;
        }
        Item item = field_150901_e.get(id);
        if (item == null) {
            item = new Item();
            field_150901_e.register(id, item);
        }
        return item;
    }

    public int getItemStackLimit() {
        return 64;
    }
}
