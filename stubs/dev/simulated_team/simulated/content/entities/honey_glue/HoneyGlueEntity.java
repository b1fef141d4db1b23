// Stand-in for Create Simulated's honey glue: an entity whose box joins the blocks inside it.
package dev.simulated_team.simulated.content.entities.honey_glue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class HoneyGlueEntity extends Entity {

    public HoneyGlueEntity(Level level, AABB box) {
        super(level);
        setBoundingBox(box);
    }

    public boolean contains(BlockPos pos) {
        return getBoundingBox().contains(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }
}
