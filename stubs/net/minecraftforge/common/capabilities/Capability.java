// Stand-in for Forge's Capability (not Forge's code): a key under which an entity holds a
// mod's extra data.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;

    public Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
