// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public final class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public BlockPos m_121945_(Direction side) {
        return new BlockPos(x + side.stepX, y + side.stepY, z + side.stepZ);
    }

    public long m_121878_() {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    /**
     * Minecraft's hash mixes the coordinates directly; this stub hashes the packed long.
     */
    @Override
    public int hashCode() {
        return Long.hashCode(m_121878_());
    }

}
