/*
 * Finds the sublevel an entity is looking toward by stepping along its look ray one block at a
 * time, up to a range capped at 32. At each step inside the spell radius, it queries Sable for
 * sublevels touching a small cube around the sample point. Among those, it keeps the one whose
 * pose position is nearest the eyes and lies in front of them. The first step that yields any
 * candidate ends the march, so sublevels reachable only from later steps are never considered. A
 * spell error is thrown when nothing is found.
 */
package fr.obrodex.psi_some_addition.common.spell.operator.sublevel;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.param.ParamEntity;
import vazkii.psi.api.spell.param.ParamNumber;
import vazkii.psi.api.spell.piece.PieceOperator;

public class PieceOperatorSublevelInLookDirection extends PieceOperator {

    SpellParam<Entity> target;
    SpellParam<Number> range;

    /**
     * This is the half-width of the cube sampled at each step, so 2.0 gives a 4-by-4-by-4 block
     * box.
     */
    private static final double SEARCH_RADIUS = 2.0;

    public PieceOperatorSublevelInLookDirection(Spell spell) {
        super(spell);
    }

    @Override
    public void initParams() {
        addParam(target = new ParamEntity("psi.spellparam.target", SpellParam.YELLOW, false, false));
        addParam(range = new ParamNumber("psi.spellparam.number", SpellParam.CYAN, false, true));
    }

    @Override
    public Class<?> getEvaluationType() {
        return SubLevel.class;
    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {
        Entity entity = this.getParamValue(context, target);
        if (entity == null) {
            throw new SpellRuntimeException("psi.spellerror.nulltarget");
        }

        Number rangeNum = this.getParamValue(context, range);
        // A null range becomes 32, and larger ranges are capped at 32.
        double maxDist = rangeNum != null ? Math.min(rangeNum.doubleValue(), 32.0) : 32.0;

        ServerLevel level = (ServerLevel) entity.level();
        Vec3 eyePos = entity.getEyePosition();
        // getLookAngle returns a unit vector, so each step of dist moves one block along the ray.
        Vec3 lookVec = entity.getLookAngle();

        SubLevel closest = null;
        double closestDist = maxDist;

        // A range of 32 samples 33 points, from 0 through 32 inclusive. A fractional range such as
        // 5.5 samples 0 through 5.
        for (double dist = 0; dist <= maxDist; dist += 1.0) {
            Vec3 checkPos = eyePos.add(lookVec.scale(dist));

            // Only the sample point is tested against the caster's radius. Points outside it are
            // skipped, but the march carries on past them.
            if (context.isInRadius(checkPos.x, checkPos.y, checkPos.z)) {
                BoundingBox3d searchBox = new BoundingBox3d(
                    checkPos.x - SEARCH_RADIUS,
                    checkPos.y - SEARCH_RADIUS,
                    checkPos.z - SEARCH_RADIUS,
                    checkPos.x + SEARCH_RADIUS,
                    checkPos.y + SEARCH_RADIUS,
                    checkPos.z + SEARCH_RADIUS
                );

                for (SubLevel subLevel : Sable.HELPER.getAllIntersecting(level, searchBox)) {
                    Vector3d subPos = subLevel.logicalPose().position();
                    Vec3 subVec3 = new Vec3(subPos.x, subPos.y, subPos.z);
                    double distToCheck = eyePos.distanceTo(subVec3);

                    // The distance is measured from the eyes to the sublevel's pose position, not
                    // to the sample point. Seeding closestDist with maxDist drops centres at or
                    // beyond the range.
                    if (distToCheck < closestDist) {
                        Vec3 toSub = subVec3.subtract(eyePos);
                        double dot = toSub.dot(lookVec);

                        // A positive dot product places the centre in front of the eyes. Centres
                        // behind or exactly beside them are ignored, even when their bounds touch
                        // the sample cube.
                        if (dot > 0) {
                            closestDist = distToCheck;
                            closest = subLevel;
                        }
                    }
                }

                // Stopping at the first step with a candidate favours sublevels met early along
                // the ray.
                if (closest != null) {
                    break;
                }
            }
        }

        if (closest == null) {
            throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
        }

        return closest;
    }
}
