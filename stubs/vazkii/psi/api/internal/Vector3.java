// Stand-in for Psi's Vector3: the vector type spells pass around.
package vazkii.psi.api.internal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Vector3 {
    public double x, y, z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 fromVec3d(Vec3 vec) {
        return new Vector3(vec.x, vec.y, vec.z);
    }

    public Vec3 toVec3D() {
        return new Vec3(x, y, z);
    }

    public BlockPos toBlockPos() {
        return BlockPos.containing(x, y, z);
    }

    /** Normalizes in place. */
    public Vector3 normalize() {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (length != 0) {
            x /= length;
            y /= length;
            z /= length;
        }
        return this;
    }

    @Override
    public String toString() {
        return "Vector3(" + x + ", " + y + ", " + z + ")";
    }
}
