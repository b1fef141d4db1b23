/*
 * Applies one linear impulse to a server-side sublevel's rigid body. The direction vector is
 * normalized and scaled by the strength, then both the direction and the point of application are
 * moved into the sublevel's local frame. A point inside the plot is used as is. Any other point is
 * treated as a world position and mapped through the inverse logical pose. If no point is given,
 * the caster's position is used. At compile time, potency is 20 + 4·|strength| and cost is 20 +
 * 16·|strength|. The sublevel's unique id is returned.
 */
package fr.obrodex.psi_some_addition.common.spell.trick.sublevel;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import fr.obrodex.psi_some_addition.common.PsiSomeAddition;
import fr.obrodex.psi_some_addition.common.spell.param.ParamSublevel;

import net.minecraft.server.level.ServerLevel;

import org.joml.Vector3dc;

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

public class PieceTrickSubLevelLinearImpulse extends PieceTrick {
    SpellParam<SubLevel> sublevelTarget;
    SpellParam<Number> impulseStrength;
    SpellParam<Vector3> impulseVector;
    SpellParam<Vector3> impulsePoint;

    public PieceTrickSubLevelLinearImpulse(Spell spell) {
        super(spell);

        setStatLabel(EnumSpellStat.POTENCY,
                new StatLabel("psi_some_addition.spellparam.impulse_strength", true).mul(4)
                        .add(20));
        setStatLabel(EnumSpellStat.COST,
                new StatLabel("psi_some_addition.spellparam.impulse_strength", true).mul(16)
                        .add(20));

    }

    @Override
    public void initParams() {
        addParam(sublevelTarget = new ParamSublevel("psi_some_addition.spellparam.sublevel_target", SpellParam.PURPLE,
                false, false));
        addParam(impulseStrength = new ParamNumber("psi_some_addition.spellparam.impulse_strength",
                SpellParam.PURPLE, false,
                false));
        addParam(impulseVector = new ParamVector("psi_some_addition.spellparam.impulse_vector", SpellParam.PURPLE, false,
                false));
        addParam(impulsePoint = new ParamVector("psi_some_addition.spellparam.impulse_point", SpellParam.PURPLE, false,
                false));
    }

    @Override
    public void addToMetadata(SpellMetadata meta) throws SpellCompilationException {
        super.addToMetadata(meta);

        // The strength must evaluate at compile time; a missing value fails compilation.
        Double impulse_strength = this.<Double>getParamEvaluation(impulseStrength);

        if (impulse_strength != null) {
            // The integer part is taken toward zero and then made positive, so -3.7 counts as 3:
            // potency 32, cost 68. Opposite strengths cost the same.
            meta.addStat(EnumSpellStat.POTENCY, 20 + Math.abs(impulse_strength.intValue()) * 4);
            meta.addStat(EnumSpellStat.COST, 20 + Math.abs(impulse_strength.intValue()) * 16);

        } else
            throw new SpellCompilationException("psi.spellerror.nonpositiveinteger", x, y);

    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {
        var player = context.caster;
        var serverLevel = (ServerLevel) player.level();

        Vector3 impulse_point = getParamValue(context, impulsePoint);

        if (impulse_point == null) {
            // Default is player pos
            impulse_point = Vector3.fromVec3d(player.position());
        }

        PsiSomeAddition.LOGGER.info(impulse_point.toString());

        SubLevel subLevel = getParamValue(context, sublevelTarget);

        Number impulse_strength = getParamValue(context, impulseStrength);

        // Only the direction of this vector matters. Example: (0,3,4) becomes (0,0.6,0.8), and
        // strength 10 then gives an impulse of magnitude 10.
        Vector3 impulse_vector = getParamValue(context, impulseVector)
                .normalize();

        if (subLevel != null) {
            PsiSomeAddition.LOGGER.info(subLevel.toString());

            if (subLevel instanceof ServerSubLevel serverSubLevel) {
                PsiSomeAddition.LOGGER.info("We on server sublevel");
                Vector3dc force_position;

                // Points inside the plot are already in sublevel coordinates
                if (serverSubLevel.getPlot().contains(impulse_point.toVec3D())) {
                    force_position = JOMLConversion.toJOML(impulse_point.toVec3D());

                } else {
                    // The inverse pose turns a world position into the sublevel's local
                    // coordinates, where the rigid body expects the point of application.
                    force_position = serverSubLevel.logicalPose()
                            .transformPositionInverse(JOMLConversion.toJOML(impulse_point.toVec3D()));
                }

                // The inverse normal transform rotates the direction into the local frame without
                // translating it, and only then is it scaled by the strength.
                Vector3dc force_vector = serverSubLevel.logicalPose()
                        .transformNormalInverse(JOMLConversion.toJOML(impulse_vector.toVec3D()))
                        .mul((impulse_strength.doubleValue()));

                PsiSomeAddition.LOGGER.info("force pos " + force_position + " force vector " + force_vector);

                RigidBodyHandle rigidBodyHandle = RigidBodyHandle.of(serverSubLevel);

                PsiSomeAddition.LOGGER.info(String.valueOf(rigidBodyHandle.isValid()));
                rigidBodyHandle.applyImpulseAtPoint(force_position, force_vector);

            }

            // The id is returned whenever a sublevel was found, including a non-server sublevel
            // that received no impulse.
            return subLevel.getUniqueId();
        }

        // Reached only when the sublevel parameter is null.
        throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
    }
}
