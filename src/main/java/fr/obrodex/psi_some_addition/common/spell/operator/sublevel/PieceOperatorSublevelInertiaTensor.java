package fr.obrodex.psi_some_addition.common.spell.operator.sublevel;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import fr.obrodex.psi_some_addition.common.spell.param.ParamSublevel;

import org.joml.Vector3d;

import vazkii.psi.api.internal.Vector3;
import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.param.ParamVector;
import vazkii.psi.api.spell.piece.PieceOperator;

public class PieceOperatorSublevelInertiaTensor extends PieceOperator {

    SpellParam<SubLevel> sublevelTarget;
    SpellParam<Vector3> direction;

    public PieceOperatorSublevelInertiaTensor(Spell spell) {
        super(spell);
    }

    @Override
    public void initParams() {
        addParam(sublevelTarget = new ParamSublevel("psi_some_addition.spellparam.sublevel_target", SpellParam.RED, false, false));
        addParam(direction = new ParamVector("psi.spellparam.vector", SpellParam.GREEN, false, false));
    }

    @Override
    public Class<?> getEvaluationType() {
        return Number.class;
    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {

        SubLevel subLevel = this.getParamValue(context, sublevelTarget);

        if (subLevel == null) {
            throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
        }

        if (subLevel instanceof ServerSubLevel serverSubLevel) {
            // The direction is read only in this branch, so a null direction never causes an error
            // for non-server sublevels.
            Vector3 dir = this.getParamValue(context, direction);
            if (dir == null) {
                throw new SpellRuntimeException("psi.spellerror.nullvector");
            }

            // Normalizing makes the result independent of the vector's length, so (0,2,0) and
            // (0,1,0) give the same value. For a diagonal tensor diag(2,3,5) and axis (0,1,0), I·d
            // is (0,3,0) and the dot product is 3, which is that axis's diagonal entry.
            Vector3d jomlDir = new Vector3d(dir.x, dir.y, dir.z).normalize();
            // A separate destination keeps jomlDir unchanged, because the dot product needs the
            // original axis.
            Vector3d temp = new Vector3d();

            // Moment of inertia about the axis d: d^T * I * d
            serverSubLevel.getMassTracker().getInertiaTensor().transform(jomlDir, temp);
            // temp is now I * d; dot it with d.
            double result = temp.dot(jomlDir);
            return result;
        } else {
            // Non-server sublevels give 0.0 rather than an error.
            return 0.0;
        }
    }
}
