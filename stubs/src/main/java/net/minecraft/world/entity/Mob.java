// Stand-in for Minecraft's Mob: a living entity with its goal and target selectors and its path navigation.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
	public GoalSelector f_21345_;
	public GoalSelector f_21346_;
	protected PathNavigation f_21344_;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.f_21345_ = new GoalSelector(() -> level.m_46473_());
		this.f_21346_ = new GoalSelector(() -> level.m_46473_());
		this.f_21344_ = new PathNavigation(this, level);
	}

	public PathNavigation m_21573_() {
		return f_21344_;
	}
}
