/*
 * Registers a timed downward force field for sublevels. The field has a center, a radius, a force
 * in newtons and a duration, and is handed to the shared SubLevelForceManager instance. This trick
 * only builds and registers the ForceEffect; it does nothing to sublevels directly. At compile
 * time, potency is |force| × time × radius / 80 and cost is the same product / 20, truncated to
 * whole numbers. Force and time are declared constant.
 */
package fr.obrodex.psi_some_addition.common.spell.trick.sublevel;

import fr.obrodex.psi_some_addition.common.util.SubLevelForceManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import vazkii.psi.api.internal.Vector3;
import vazkii.psi.api.spell.EnumSpellStat;
import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellCompilationException;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellMetadata;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.StatLabel;
import vazkii.psi.api.spell.param.ParamNumber;
import vazkii.psi.api.spell.param.ParamVector;
import vazkii.psi.api.spell.piece.PieceTrick;

public class PieceTrickGravityField extends PieceTrick {

    private static final double DEFAULT_FORCE = 100.0;
    /**
     * Straight down; execute copies it before scaling, so this shared vector is never changed.
     */
    private static final Vector3d GRAVITY_DIRECTION = new Vector3d(0, -1, 0);

    SpellParam<Vector3> center;
    SpellParam<Number> radius;
    SpellParam<Number> forceNewtons;
    SpellParam<Number> duration;

    public PieceTrickGravityField(Spell spell) {
        super(spell);

        setStatLabel(EnumSpellStat.POTENCY,
                new StatLabel("psi_some_addition.spellparam.force_newtons", true)
                        .div(80)
                        .mul(new StatLabel("psi.spellparam.time", true))
                        .mul(new StatLabel("psi.spellparam.radius", true)));

        setStatLabel(EnumSpellStat.COST,
                new StatLabel("psi_some_addition.spellparam.force_newtons", true)
                        .div(20)
                        .mul(new StatLabel("psi.spellparam.time", true))
                        .mul(new StatLabel("psi.spellparam.radius", true)));
    }

    @Override
    public void initParams() {
        addParam(center = new ParamVector("psi.spellparam.position", SpellParam.GREEN, false, false));
        addParam(radius = new ParamNumber("psi.spellparam.radius", SpellParam.CYAN, false, false));
        addParam(forceNewtons = new ParamNumber("psi_some_addition.spellparam.force_newtons", SpellParam.RED, false,
                true));
        addParam(duration = new ParamNumber("psi.spellparam.time", SpellParam.BLUE, false, true));

    }

    @Override
    public void addToMetadata(SpellMetadata meta) throws SpellCompilationException {
        super.addToMetadata(meta);

        Number force_newtons = this.<Number>getParamEvaluation(forceNewtons);
        Number field_radius = this.<Number>getParamEvaluation(radius);
        Number time = this.<Number>getParamEvaluation(duration);

        // If force or radius cannot be evaluated at compile time, no stat is added and no error is
        // raised.
        if (force_newtons != null && field_radius != null) {
            // Time is tested as an integer, so 0.5 truncates to 0 and fails compilation. Example:
            // force 100, time 4 and radius 5 give 2000, so potency is 25 and cost is 100.
            if (time != null && time.intValue() > 0) {
                meta.addStat(EnumSpellStat.POTENCY,
                        (int) (Math.abs(force_newtons.doubleValue()) * time.doubleValue() * field_radius.doubleValue() / 80));

                meta.addStat(EnumSpellStat.COST,
                        (int) (Math.abs(force_newtons.doubleValue()) * time.doubleValue() * field_radius.doubleValue() / 20));
            } else
                throw new SpellCompilationException("psi.spellerror.nonpositiveinteger", x, y);

        }

    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {
        var player = context.caster;
        var level = (ServerLevel) player.level();
        Vector3 centerVec = getParamValue(context, center);
        Number radiusNum = getParamValue(context, radius);
        Number forceNum = getParamValue(context, forceNewtons);
        Number durationNum = getParamValue(context, duration);

        if (centerVec == null) {
            throw new SpellRuntimeException("psi.spellerror.nullvector");
        }

        if (radiusNum == null || radiusNum.doubleValue() <= 0) {
            throw new SpellRuntimeException("psi.spellerror.nonpositivevalue");
        }

        if (durationNum == null || durationNum.doubleValue() <= 0) {
            throw new SpellRuntimeException("psi.spellerror.nonpositivevalue");
        }

        // An unset force falls back to 100 N. A negative force flips the vector to point upward.
        double forceValue = forceNum != null ? forceNum.doubleValue() : DEFAULT_FORCE;
        double durationSeconds = durationNum != null ? durationNum.doubleValue() : 5;

        Vec3 centerPos = centerVec.toVec3D();
        double radiusValue = radiusNum.doubleValue();
        // Seconds become game ticks at 20 per second, truncated: 2.5 s gives 50 ticks, and 0.04 s
        // gives 0.
        int durationTicks = (int) (durationSeconds * 20);

        // JOML's mul changes the vector it is called on, so the direction constant is copied
        // first.
        Vector3d forceVector = new Vector3d(GRAVITY_DIRECTION).mul(forceValue);

        SubLevelForceManager.ForceEffect effect = new SubLevelForceManager.ForceEffect(
                level,
                centerPos,
                radiusValue,
                forceVector,
                durationTicks);

        SubLevelForceManager.getInstance().addEffect(effect);

        // The trick's result is the duration in seconds, not in ticks.
        return durationSeconds;
    }
}
