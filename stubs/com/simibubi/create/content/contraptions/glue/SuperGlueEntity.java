// Stand-in for Create's SuperGlueEntity: an entity whose box joins the blocks inside it.
package com.simibubi.create.content.contraptions.glue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class SuperGlueEntity extends Entity {

    public SuperGlueEntity(Level level, AABB box) {
        super(level);
        setBoundingBox(box);
    }

    /** The box covering both blocks. */
    public static AABB span(BlockPos a, BlockPos b) {
        return new AABB(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                Math.max(a.getX(), b.getX()) + 1, Math.max(a.getY(), b.getY()) + 1, Math.max(a.getZ(), b.getZ()) + 1);
    }

    public boolean contains(BlockPos pos) {
        return getBoundingBox().contains(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }
}
