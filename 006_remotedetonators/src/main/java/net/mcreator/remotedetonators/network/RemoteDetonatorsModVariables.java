package net.mcreator.remotedetonators.network;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

public class RemoteDetonatorsModVariables {
	/**
	 * Variables kept once per world and saved with it.
	 */
	public static class MapVariables extends SavedData {
		/**
		 * Key of the saved data in the world. Changing it loses the values already saved.
		 */
		public static final String DATA_NAME = "remote_detonators_mapvars";
		/**
		 * The block found under the target, put back one tick after the redstone block replaced it.
		 */
		public BlockState OLD_BLOCK = Blocks.f_50016_.m_49966_();

		/**
		 * Used only when the world already holds this data. A world without it gets a fresh
		 * instance from the constructor.
		 */
		public static MapVariables load(CompoundTag tag) {
			MapVariables data = new MapVariables();
			data.read(tag);
			return data;
		}

		public void read(CompoundTag nbt) {
			// The state is resolved through the block registry's lookup, so its properties come
			// back with it.
			OLD_BLOCK = NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), nbt.m_128469_("OLD_BLOCK"));
		}

		@Override
		public CompoundTag m_7176_(CompoundTag nbt) {
			nbt.m_128365_("OLD_BLOCK", NbtUtils.m_129202_(OLD_BLOCK));
			return nbt;
		}

		/**
		 * Marks the variables changed, so the world saves them.
		 */
		public void syncData(LevelAccessor world) {
			// The world argument is not used. Marking the data dirty is all that is needed.
			this.m_77762_();
		}

		// A client-side world has no saved data; it gets one instance of its own.
		static MapVariables clientSide = new MapVariables();

		public static MapVariables get(LevelAccessor world) {
			if (world instanceof ServerLevel _level)
				return _level.m_8895_().m_164861_(MapVariables::load, MapVariables::new, DATA_NAME);
			return clientSide;
		}
	}
}
