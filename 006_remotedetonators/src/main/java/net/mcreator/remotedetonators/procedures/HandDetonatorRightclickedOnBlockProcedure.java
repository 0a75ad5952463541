/*
 * Fires a detonator whose stack holds a saved target: it shows the triggered text, plays the click
 * sound, clears hasPos, then pulses the target. In block mode it records the state one block below
 * the target in the shared map variables and swaps that spot for a fixed block state, carrying
 * over matching properties and block entity data. It then updates the target and, one tick later,
 * puts the recorded state back. In dust mode it sets the target's power to 15, then back to 0
 * twenty ticks later. Either mode can also invoke the target block for the player.
 */
package net.mcreator.remotedetonators.procedures;

import java.util.Map;

import net.mcreator.remotedetonators.RemoteDetonatorsMod;
import net.mcreator.remotedetonators.configuration.DetonatorsConfigConfiguration;
import net.mcreator.remotedetonators.network.RemoteDetonatorsModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class HandDetonatorRightclickedOnBlockProcedure {
	/**
	 * The x, y and z arguments only place the click sound; the target comes from the stack's
	 * BlockX, BlockY and BlockZ numbers, so the clicked block and the target can differ.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// Without a saved target nothing happens at all, not even the sound.
		if (itemstack.m_41784_().m_128471_("hasPos")) {
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_(DetonatorsConfigConfiguration.TRIGGERED_TEXT.get()), true);
			if (world instanceof Level _level) {
				// The sound is played through one of two calls depending on the level's side
				// check, with volume and pitch both 1. It is looked up by id each time, so it must
				// be registered as remote_detonators:click.
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("remote_detonators:click")), SoundSource.NEUTRAL, 1, 1);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("remote_detonators:click")), SoundSource.NEUTRAL, 1, 1, false);
				}
			}
			// Clearing hasPos before the pulse means the next use of this stack goes to target
			// selection instead of firing again, so each selection fires only once.
			itemstack.m_41784_().m_128379_("hasPos", false);
			// Block mode is the default: the spot one block below the target is replaced, after
			// its current state is stored world-wide in OLD_BLOCK and synced.
			if (!DetonatorsConfigConfiguration.DUST_MODE.get()) {
				(RemoteDetonatorsModVariables.MapVariables.get(world)).OLD_BLOCK = world
						.m_8055_(BlockPos.m_274561_(itemstack.m_41784_().m_128459_("BlockX"), itemstack.m_41784_().m_128459_("BlockY") - 1, itemstack.m_41784_().m_128459_("BlockZ")));
				(RemoteDetonatorsModVariables.MapVariables.get(world)).syncData(world);
				// The restore below uses this detonation's own block and spot, kept here, not the
				// world-wide saved block or the stack's target as they are a tick later.
				final BlockState _oldbs = (RemoteDetonatorsModVariables.MapVariables.get(world)).OLD_BLOCK;
				// This is the same spot recorded in OLD_BLOCK; for a target at (10, 64, -3) it is
				// (10, 63, -3).
				final BlockPos _oldbp = BlockPos.m_274561_(itemstack.m_41784_().m_128459_("BlockX"), itemstack.m_41784_().m_128459_("BlockY") - 1, itemstack.m_41784_().m_128459_("BlockZ"));
				// Declared final so that the delayed lambda can capture it; it is assigned exactly
				// once inside the block below.
				final CompoundTag _oldnbt;
				{
					BlockPos _bp = BlockPos.m_274561_(itemstack.m_41784_().m_128459_("BlockX"), itemstack.m_41784_().m_128459_("BlockY") - 1, itemstack.m_41784_().m_128459_("BlockZ"));
					// The replacement starts from the default state of one fixed block, whatever
					// block stood at the spot before.
					BlockState _bs = Blocks.f_50330_.m_49966_();
					BlockState _bso = world.m_8055_(_bp);
					// Each property of the old state whose name also exists on the new block is
					// copied across, using raw types so that a value of any type can be passed. A
					// value the new property rejects throws and is skipped by the empty catch, and
					// properties the new block lacks are dropped.
					for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.m_61148_().entrySet()) {
						Property property = _bs.m_60734_().m_49965_().m_61081_(entry.getKey().m_61708_());
						if (property != null && _bs.m_61143_(property) != null)
							try {
								_bs = _bs.m_61124_(property, (Comparable) entry.getValue());
							} catch (Exception e) {
							}
					}
					// Block entity data is saved and the entity removed before replacing, then
					// reloaded into any new block entity at that spot and kept for the restore.
					BlockEntity _be = world.m_7702_(_bp);
					CompoundTag _bnbt = null;
					if (_be != null) {
						_bnbt = _be.m_187480_();
						_be.m_7651_();
					}
					// Captured before the swap so that the restore can still reload this data if
					// no block entity exists at the spot a tick later.
					_oldnbt = _bnbt;
					// Flag 3 both notifies neighbors and sends the change to clients.
					world.m_7731_(_bp, _bs, 3);
					if (_bnbt != null) {
						_be = world.m_7702_(_bp);
						if (_be != null) {
							// Loading fails silently when the data does not fit the new block
							// entity.
							try {
								_be.m_142466_(_bnbt);
							} catch (Exception ex) {
							}
						}
					}
				}
				// A further update is issued at the target's own position with its current block,
				// not at the swapped spot below it.
				if (world instanceof Level _level)
					_level.m_46672_(
							BlockPos.m_274561_(itemstack.m_41784_().m_128459_("BlockX"), itemstack.m_41784_().m_128459_("BlockY"), itemstack.m_41784_().m_128459_("BlockZ")), _level
									.m_8055_(BlockPos.m_274561_(itemstack.m_41784_().m_128459_("BlockX"), itemstack.m_41784_().m_128459_("BlockY"), itemstack.m_41784_().m_128459_("BlockZ"))).m_60734_());
				// Only with Right Click Target? enabled and a player as the user: the target's
				// state is invoked with the main hand and a hit on its top face at the block's
				// corner coordinates.
				if (DetonatorsConfigConfiguration.RIGHT_CLICK.get() && entity instanceof Player _player) {
					BlockPos _pos = BlockPos.m_274561_(itemstack.m_41784_().m_128459_("BlockX"), itemstack.m_41784_().m_128459_("BlockY"), itemstack.m_41784_().m_128459_("BlockZ"));
					_player.m_9236_().m_8055_(_pos).m_60664_(_player.m_9236_(), _player, InteractionHand.MAIN_HAND, BlockHitResult.m_82426_(new Vec3(_pos.m_123341_(), _pos.m_123342_(), _pos.m_123343_()), Direction.UP, _pos));
				}
				// One tick later the saved block is restored, reapplying properties in the same
				// way and the block entity data saved before the swap.
				RemoteDetonatorsMod.queueServerWork(1, () -> {
					{
						BlockPos _bp = _oldbp;
						// The restore starts from the stored old state but pulls in matching
						// properties from whatever is at the spot now, so values changed during
						// the tick replace the saved ones.
						BlockState _bs = _oldbs;
						BlockState _bso = world.m_8055_(_bp);
						for (Map.Entry<Property<?>, Comparable<?>> entry : _bso.m_61148_().entrySet()) {
							Property property = _bs.m_60734_().m_49965_().m_61081_(entry.getKey().m_61708_());
							if (property != null && _bs.m_61143_(property) != null)
								try {
									_bs = _bs.m_61124_(property, (Comparable) entry.getValue());
								} catch (Exception e) {
								}
						}
						BlockEntity _be = world.m_7702_(_bp);
						// Data from a block entity present now wins over the data saved at the
						// swap; the saved data is used only when the spot has no block entity at
						// this point.
						CompoundTag _bnbt = _oldnbt;
						if (_be != null) {
							_bnbt = _be.m_187480_();
							_be.m_7651_();
						}
						world.m_7731_(_bp, _bs, 3);
						if (_bnbt != null) {
							_be = world.m_7702_(_bp);
							if (_be != null) {
								try {
									_be.m_142466_(_bnbt);
								} catch (Exception ex) {
								}
							}
						}
					}
				});
			} else {
				// Dust mode: the target itself gets power 15, but only if its block has an integer
				// property named power whose allowed values include 15. Any other block is left
				// unchanged but still gets the update below.
				int _setval = 15;
				BlockPos _pos = BlockPos.m_274561_(itemstack.m_41784_().m_128459_("BlockX"), itemstack.m_41784_().m_128459_("BlockY"), itemstack.m_41784_().m_128459_("BlockZ"));
				BlockState _bs = world.m_8055_(_pos);
				Property<?> _prop = _bs.m_60734_().m_49965_().m_61081_("power");
				if (_prop instanceof IntegerProperty _ip && _ip.m_6908_().contains(_setval))
					world.m_7731_(_pos, _bs.m_61124_(_ip, _setval), 3);
				if (world instanceof Level _level)
					_level.m_46672_(
							BlockPos.m_274561_(itemstack.m_41784_().m_128459_("BlockX"), itemstack.m_41784_().m_128459_("BlockY"), itemstack.m_41784_().m_128459_("BlockZ")), _level
									.m_8055_(BlockPos.m_274561_(itemstack.m_41784_().m_128459_("BlockX"), itemstack.m_41784_().m_128459_("BlockY"), itemstack.m_41784_().m_128459_("BlockZ"))).m_60734_());
				// The same invocation as in block mode, made right after the power is set.
				if (DetonatorsConfigConfiguration.RIGHT_CLICK.get() && entity instanceof Player _player) {
					BlockPos _bp = BlockPos.m_274561_(itemstack.m_41784_().m_128459_("BlockX"), itemstack.m_41784_().m_128459_("BlockY"), itemstack.m_41784_().m_128459_("BlockZ"));
					_player.m_9236_().m_8055_(_bp)
							.m_60664_(_player.m_9236_(), _player, InteractionHand.MAIN_HAND, BlockHitResult.m_82426_(new Vec3(_bp.m_123341_(), _bp.m_123342_(), _bp.m_123343_()), Direction.UP, _bp));
				}
				// 20 ticks, about one second, later the power at the same spot is set back to 0,
				// again only for blocks whose "power" range accepts it.
				RemoteDetonatorsMod.queueServerWork(20, () -> {
					int _setval1 = 0;
					// Uses the captured _pos rather than the stack's numbers, so retargeting the
					// stack during the wait does not move the reset.
					BlockPos _pos1 = _pos;
					BlockState _bs1 = world.m_8055_(_pos1);
					Property<?> _prop1 = _bs1.m_60734_().m_49965_().m_61081_("power");
					if (_prop1 instanceof IntegerProperty _ip1 && _ip1.m_6908_().contains(_setval1))
						world.m_7731_(_pos1, _bs1.m_61124_(_ip1, _setval1), 3);
					if (world instanceof Level _level)
						_level.m_46672_(_pos1, _level.m_8055_(_pos1).m_60734_());
				});
			}
		}
	}
}
