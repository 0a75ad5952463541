// Stand-in for Minecraft's NbtUtils: a block state as a tag {Name, Properties} and back.
package net.minecraft.nbt;

import java.util.Map;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class NbtUtils {
	public static CompoundTag m_129202_(BlockState state) {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
		if (!state.m_61148_().isEmpty()) {
			CompoundTag properties = new CompoundTag();
			for (Map.Entry<Property<?>, Comparable<?>> entry : state.m_61148_().entrySet())
				properties.m_128359_(entry.getKey().m_61708_(), String.valueOf(entry.getValue()));
			tag.m_128365_("Properties", properties);
		}
		return tag;
	}

	/** Air for an unknown block; unknown properties and values keep the default. */
	@SuppressWarnings("unchecked")
	public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag tag) {
		if (!tag.m_128441_("Name"))
			return Blocks.f_50016_.m_49966_();
		// The getter is cast to Registry, so a HolderGetter that is not a Registry throws
		// ClassCastException here; Minecraft looks the block up through the HolderGetter itself.
		Block block = ((Registry<Block>) blocks).m_7745_(new ResourceLocation(tag.m_128461_("Name")));
		if (block == null)
			return Blocks.f_50016_.m_49966_();
		BlockState state = block.m_49966_();
		CompoundTag properties = tag.m_128469_("Properties");
		for (String name : properties.m_128431_()) {
			Property property = block.m_49965_().m_61081_(name);
			if (property == null)
				continue;
			for (Object value : property.m_6908_())
				if (String.valueOf(value).equals(properties.m_128461_(name)))
					state = state.m_61124_(property, (Comparable) value);
		}
		return state;
	}
}
