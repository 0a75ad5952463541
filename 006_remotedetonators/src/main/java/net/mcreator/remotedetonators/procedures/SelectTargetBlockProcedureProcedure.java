/*
 * Handles a detonator use on a block. With no saved target, it stores the clicked block's
 * coordinates in the stack and sets hasPos; with a saved target, it hands the call to the
 * detonation procedure. After either branch, if the block at the clicked spot is one specific
 * block, the user's main-hand item is replaced with a fresh plain hand detonator.
 */
package net.mcreator.remotedetonators.procedures;

import net.mcreator.remotedetonators.configuration.DetonatorsConfigConfiguration;
import net.mcreator.remotedetonators.init.RemoteDetonatorsModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class SelectTargetBlockProcedureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, BlockState blockstate, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (!itemstack.m_41784_().m_128471_("hasPos")) {
			// Blocks whose half property reads lower or upper are refused as targets and nothing
			// is stored. The empty-string fallback lets blocks without a half property pass.
			if (((blockstate.m_60734_().m_49965_().m_61081_("half") instanceof EnumProperty _getbp0 ? blockstate.m_61143_(_getbp0) : "")).toString().equals("lower")
					|| ((blockstate.m_60734_().m_49965_().m_61081_("half") instanceof EnumProperty _getbp2 ? blockstate.m_61143_(_getbp2) : "")).toString().equals("upper")) {
			} else {
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_(DetonatorsConfigConfiguration.TARGET_TEXT.get()), true);
				itemstack.m_41784_().m_128347_("BlockX", x);
				itemstack.m_41784_().m_128347_("BlockY", y);
				itemstack.m_41784_().m_128347_("BlockZ", z);
				itemstack.m_41784_().m_128379_("hasPos", true);
			}
		} else {
			HandDetonatorRightclickedOnBlockProcedure.execute(world, x, y, z, entity, itemstack);
		}
		// Checked after both branches, so it applies to a selection or a detonation in the same
		// use; the new stack has a count of 1 and replaces whatever was in the main hand.
		if ((world.m_8055_(BlockPos.m_274561_(x, y, z))).m_60734_() == Blocks.f_152476_ && entity instanceof LivingEntity _entity) {
			ItemStack _setstack = new ItemStack(RemoteDetonatorsModItems.HAND_DETONATOR.get()).m_41777_();
			_setstack.m_41764_(1);
			_entity.m_21008_(InteractionHand.MAIN_HAND, _setstack);
			if (_entity instanceof Player _player)
				_player.m_150109_().m_6596_();
		}
	}
}
