// Stand-in for Minecraft's ChunkStatus: the generation stages a chunk passes; only the full stage is named here.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
	public static final ChunkStatus f_62326_ = new ChunkStatus("full");

	private final String name;

	public ChunkStatus(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
