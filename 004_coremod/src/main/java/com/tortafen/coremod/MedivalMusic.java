/*
 * Registers the mod with Forge under the shared identifier as both id and name, accepting any
 * remote version so peers with different versions are not rejected.
 */
package com.tortafen.coremod;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

@Mod(
        acceptableRemoteVersions = "*",
        modid = Constants.MOD_ID,
        name = Constants.MOD_ID,
        version = Constants.VERSION)
@Mod.EventBusSubscriber
@IFMLLoadingPlugin.SortingIndex(1002)
public class MedivalMusic {

    /**
     * Forge fills this with the loaded mod object, matched by the same identifier.
     */
    @Mod.Instance(Constants.MOD_ID)
    public static MedivalMusic instance;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
    }
}
