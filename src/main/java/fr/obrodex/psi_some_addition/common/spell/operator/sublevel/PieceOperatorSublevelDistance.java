/*
 * Computes the straight-line distance between the pose positions of two sublevels and returns it
 * as a number. Both inputs are required, and either one being null throws. Passing the same
 * instance twice short-circuits to 0.0.
 */
package fr.obrodex.psi_some_addition.common.spell.operator.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;

import fr.obrodex.psi_some_addition.common.spell.param.ParamSublevel;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.piece.PieceOperator;

public class PieceOperatorSublevelDistance extends PieceOperator {

    SpellParam<SubLevel> sublevel1;
    SpellParam<SubLevel> sublevel2;

    public PieceOperatorSublevelDistance(Spell spell) {
        super(spell);
    }

    @Override
    public void initParams() {
        addParam(sublevel1 = new ParamSublevel("psi_some_addition.spellparam.sublevel1", SpellParam.PURPLE, false, false));
        addParam(sublevel2 = new ParamSublevel("psi_some_addition.spellparam.sublevel2", 0x800100, false, false));
    }

    @Override
    public Class<?> getEvaluationType() {
        return Number.class;
    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {
        SubLevel sl1 = this.getParamValue(context, sublevel1);
        SubLevel sl2 = this.getParamValue(context, sublevel2);

        if (sl1 == null || sl2 == null) {
            throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
        }

        // This is a reference comparison. Two distinct sublevels at the same position still go
        // through the calculation below and also give 0.
        if (sl1 == sl2) {
            return 0.0;
        }

        Vector3d pos1 = sl1.logicalPose().position();
        Vector3d pos2 = sl2.logicalPose().position();
        // The positions are copied into Vec3 so the Euclidean distanceTo can be used. For example,
        // poses at (0,0,0) and (3,4,0) give 5.0.
        Vec3 v1 = new Vec3(pos1.x, pos1.y, pos1.z);
        Vec3 v2 = new Vec3(pos2.x, pos2.y, pos2.z);

        // The distance is not checked against the caster's radius or any range, so sublevels at
        // any separation can be measured.
        return v1.distanceTo(v2);
    }
}
