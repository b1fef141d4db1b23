/*
 * Finds the sublevel whose pose position lies nearest a given point, searching within a range
 * capped at 32 blocks. execute first checks that the point is inside the caster's spell radius. It
 * then builds a cube around the point, asks Sable for every sublevel intersecting that cube, and
 * keeps the closest one whose own position is also inside the spell radius. The chosen SubLevel is
 * handed on to later pieces, and a spell error is thrown when no sublevel qualifies.
 */
package fr.obrodex.psi_some_addition.common.spell.operator.sublevel;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import vazkii.psi.api.internal.Vector3;
import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.param.ParamNumber;
import vazkii.psi.api.spell.param.ParamVector;
import vazkii.psi.api.spell.piece.PieceOperator;

public class PieceOperatorNearestSublevel extends PieceOperator {
    SpellParam<Vector3> position;
    SpellParam<Number> maxRange;

    public PieceOperatorNearestSublevel(Spell spell) {
        super(spell);
    }

    @Override
    public void initParams() {
        addParam(position = new ParamVector("psi.spellparam.position", SpellParam.GREEN, false, false));
        addParam(maxRange = new ParamNumber("psi.spellparam.number", SpellParam.CYAN, false, true));
    }

    @Override
    public Class<?> getEvaluationType() {
        return SubLevel.class;
    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {
        Vector3 pos = this.getParamValue(context, position);
        if (pos == null) {
            throw new SpellRuntimeException("psi.spellerror.nullvector");
        } else if (!context.isInRadius(pos)) {
            throw new SpellRuntimeException("psi.spellerror.outsideradius");
        } else {
            Number rangeNum = this.getParamValue(context, maxRange);
            // A null range falls back to 32, and larger values are capped at it: a range of 50
            // becomes 32, while 10 stays 10.
            double maxDist = rangeNum != null ? Math.min(rangeNum.doubleValue(), 32.0) : 32.0;

            ServerLevel level = (ServerLevel) context.caster.level();
            Vec3 target = pos.toVec3D();

            // The query matches any sublevel whose bounds touch this cube, so the distance test
            // below filters by pose position. With maxDist 10, a sublevel centred 12 blocks away
            // whose bounds reach into the cube is returned by Sable but rejected.
            BoundingBox3d searchBox = new BoundingBox3d(
                target.x - maxDist,
                target.y - maxDist,
                target.z - maxDist,
                target.x + maxDist,
                target.y + maxDist,
                target.z + maxDist
            );

            SubLevel closest = null;
            // Seeding with maxDist means only sublevels strictly closer than the range can win.
            double closestDist = maxDist;

            for (SubLevel subLevel : Sable.HELPER.getAllIntersecting(level, searchBox)) {
                Vector3d subPos = subLevel.logicalPose().position();
                Vec3 subVec3 = new Vec3(subPos.x, subPos.y, subPos.z);
                double dist = target.distanceTo(subVec3);

                // The comparison is strict, so on equal distances the sublevel met first stays
                // chosen.
                if (dist < closestDist) {
                    // The sublevel's own centre must also be inside the caster's radius, so one
                    // near the target but centred outside the radius is skipped.
                    if (context.isInRadius(subVec3.x, subVec3.y, subVec3.z)) {
                        closestDist = dist;
                        closest = subLevel;
                    }
                }
            }

            if (closest == null) {
                throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
            } else {
                return closest;
            }
        }
    }
}
