// Stand-in for Minecraft's GameEvent: a named game event.
package net.minecraft.world.level.gameevent;

public class GameEvent {
	public static final GameEvent f_157786_ = new GameEvent("swim");

	private final String name;

	public GameEvent(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
