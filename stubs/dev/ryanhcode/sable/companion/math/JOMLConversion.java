// Stand-in for Sable's JOMLConversion: between Minecraft's Vec3 and JOML vectors.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public final class JOMLConversion {

    public static Vector3d toJOML(Vec3 vec) {
        return new Vector3d(vec.x, vec.y, vec.z);
    }

    public static Vec3 toMojang(Vector3dc vec) {
        return new Vec3(vec.x(), vec.y(), vec.z());
    }
}
