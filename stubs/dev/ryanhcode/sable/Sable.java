// Stand-in for Sable's entry point: HELPER finds sub-levels by their world bounds.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Sable {
    public static final Helper HELPER = new Helper();

    public static class Helper {

        public List<SubLevel> getAllIntersecting(Level level, BoundingBox3d box) {
            if (!(level instanceof ServerLevel serverLevel)) {
                return List.of();
            }
            return SubLevelContainer.getContainer(serverLevel).getAllSubLevels().stream()
                    .filter(subLevel -> subLevel.boundingBox().intersects(box))
                    .map(SubLevel.class::cast)
                    .toList();
        }

        /** The sub-level whose world bounds hold the entity's feet, else null. */
        public SubLevel getTrackingOrVehicleSubLevel(Entity entity) {
            Vec3 feet = entity.position();
            return getAllIntersecting(entity.level(), new BoundingBox3d(feet.x, feet.y, feet.z, feet.x, feet.y, feet.z))
                    .stream().findFirst().orElse(null);
        }
    }
}
