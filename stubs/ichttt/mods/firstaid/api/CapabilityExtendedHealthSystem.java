// Stand-in for the First Aid mod's capability holder (not that mod's code).
package ichttt.mods.firstaid.api;

import ichttt.mods.firstaid.api.damagesystem.AbstractPlayerDamageModel;

import net.minecraftforge.common.capabilities.Capability;

public class CapabilityExtendedHealthSystem {
    public static final Capability<AbstractPlayerDamageModel> INSTANCE = new Capability<>("firstaid:damage_model");
}
