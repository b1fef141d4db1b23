/*
 * Returns the world position of a sublevel's centre of mass as a Psi vector. The mass tracker's
 * centre is transformed through the sublevel's logical pose and converted to a Minecraft Vec3
 * before it is wrapped. A null sublevel throws, while a sublevel that is not server-side or has no
 * centre of mass gives null.
 */
package fr.obrodex.psi_some_addition.common.spell.operator.sublevel;

import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import fr.obrodex.psi_some_addition.common.spell.param.ParamSublevel;

import net.minecraft.world.phys.Vec3;

import vazkii.psi.api.internal.Vector3;
import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.piece.PieceOperator;

public class PieceOperatorSublevelCenterMass extends PieceOperator {

    SpellParam<SubLevel> sublevelTarget;

    @Override
    public void initParams() {
        addParam(sublevelTarget = new ParamSublevel("psi_some_addition.spellparam.sublevel_target", SpellParam.PURPLE, false, false));
    }

    public PieceOperatorSublevelCenterMass(Spell spell) {
        super(spell);
    }

    @Override
    public Class<?> getEvaluationType() {
        return Vector3.class;
    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {
        SubLevel subLevel = this.getParamValue(context, sublevelTarget);
        if (subLevel != null) {
            // Both conditions must hold. If either fails, control falls through to the null return
            // at the end.
            if (subLevel instanceof ServerSubLevel serverSubLevel && serverSubLevel.getMassTracker().getCenterOfMass() != null) {
                // The mass tracker's center of mass is in plot coordinates; the pose maps it to the world.
                Vec3 centerOfMass = JOMLConversion.toMojang(serverSubLevel.logicalPose()
                        .transformPosition(serverSubLevel.getMassTracker().getCenterOfMass()));
                return Vector3.fromVec3d(centerOfMass);
            }
        } else {
            throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
        }
        // This is reached only for a non-null sublevel that failed the check above, so the spell
        // receives null rather than an error.
        return null;
    }
}
