// Stand-in for Minecraft's Entity: a position, a look direction and a bounding box in a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 look = new Vec3(0, 0, 1);
    private AABB box;
    protected double eyeHeight;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 getEyePosition() {
        return position.add(new Vec3(0, eyeHeight, 0));
    }

    public Vec3 getLookAngle() {
        return look;
    }

    public void setLookAngle(Vec3 direction) {
        look = direction.normalize();
    }

    /**
     * With no box set, any entity gets a 0.6 by 1.8 box, while the game sizes each box by entity
     * type.
     */
    public AABB getBoundingBox() {
        return box != null ? box : new AABB(position.x - 0.3, position.y, position.z - 0.3,
                position.x + 0.3, position.y + 1.8, position.z + 0.3);
    }

    protected void setBoundingBox(AABB box) {
        this.box = box;
    }
}
