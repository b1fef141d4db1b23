/*
 * Returns a sublevel's linear velocity as a Psi vector. Server-side sublevels are read through a
 * rigid body handle built for that sublevel. Any other SubLevel gives the zero vector, and a null
 * input throws.
 */
package fr.obrodex.psi_some_addition.common.spell.operator.sublevel;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import fr.obrodex.psi_some_addition.common.spell.param.ParamSublevel;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import vazkii.psi.api.internal.Vector3;
import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.piece.PieceOperator;

public class PieceOperatorSublevelLinearVelocity extends PieceOperator {

    SpellParam<SubLevel> sublevelTarget;


    public PieceOperatorSublevelLinearVelocity(Spell spell) {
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

        if (subLevel instanceof ServerSubLevel serverSubLevel) {
            RigidBodyHandle handle = RigidBodyHandle.of(serverSubLevel);
            // The JOML velocity is copied into a Minecraft Vec3, since Vector3.fromVec3d takes
            // that type.
            Vector3d velocity = handle.getLinearVelocity(new Vector3d());
            return Vector3.fromVec3d(new Vec3(velocity.x, velocity.y, velocity.z));
        } else {
            // This zero fallback means a spell cannot tell a sublevel at rest from one that is not
            // server-side.
            return Vector3.fromVec3d(Vec3.ZERO);
        }
    }
}
