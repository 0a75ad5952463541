// Stand-in for Minecraft's Cursor3D: walks every cell of an inclusive box, x fastest, and counts the box faces a cell lies on.
package net.minecraft.core;

public class Cursor3D {
	private final int originX, originY, originZ, width, height, depth, end;
	private int index, x, y, z;

	public Cursor3D(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		originX = minX;
		originY = minY;
		originZ = minZ;
		width = maxX - minX + 1;
		height = maxY - minY + 1;
		depth = maxZ - minZ + 1;
		end = width * height * depth;
	}

	public boolean m_122304_() {
		if (index == end)
			return false;
		x = index % width;
		int rest = index / width;
		y = rest % height;
		z = rest / height;
		index++;
		return true;
	}

	public int m_122305_() {
		return originX + x;
	}

	public int m_122306_() {
		return originY + y;
	}

	public int m_122307_() {
		return originZ + z;
	}

	public int m_122308_() {
		int count = 0;
		if (x == 0 || x == width - 1)
			count++;
		if (y == 0 || y == height - 1)
			count++;
		if (z == 0 || z == depth - 1)
			count++;
		return count;
	}
}
