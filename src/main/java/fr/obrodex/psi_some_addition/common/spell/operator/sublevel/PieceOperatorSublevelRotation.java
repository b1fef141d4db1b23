/*
 * Converts a sublevel's orientation quaternion into Euler angles in degrees and returns them as a
 * vector. It works for any SubLevel, server-side or not, and throws only on null input.
 */
package fr.obrodex.psi_some_addition.common.spell.operator.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;

import fr.obrodex.psi_some_addition.common.spell.param.ParamSublevel;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;

import vazkii.psi.api.internal.Vector3;
import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.piece.PieceOperator;

public class PieceOperatorSublevelRotation extends PieceOperator {

    SpellParam<SubLevel> sublevelTarget;


    public PieceOperatorSublevelRotation(Spell spell) {
        super(spell);
    }

    @Override
    public void initParams() {
        addParam(sublevelTarget = new ParamSublevel("psi_some_addition.spellparam.sublevel_target", SpellParam.RED, false, false));
    }

    @Override
    public Class<?> getEvaluationType() {
        return Vector3.class;
    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {

        SubLevel subLevel = this.getParamValue(context, sublevelTarget);

        if (subLevel == null) {
            throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
        }

        // Extract Euler angles from quaternion (Pitch, Yaw, Roll)
        Quaterniond orientation = subLevel.logicalPose().orientation();

        Vector3d euler = new Vector3d();
        // JOML writes the angles into euler in radians, which is why each component is converted
        // below.
        orientation.getEulerAnglesYXZ(euler);

        // YXZ Euler Angles: x = Pitch, y = Yaw, z = Roll, returned in degrees
        double pitch = Math.toDegrees(euler.x);
        // For example, a quarter turn about the Y axis gives euler.y = π/2, so yaw becomes 90.
        double yaw = Math.toDegrees(euler.y);
        double roll = Math.toDegrees(euler.z);

        // The vector's components come out in the order pitch, yaw, roll, not in the YXZ
        // extraction order.
        return Vector3.fromVec3d(new Vec3(pitch, yaw, roll));
    }
}
