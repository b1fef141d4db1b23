/*
 * A Psi trick that spins a sublevel. At compile time it reads the strength as a constant and
 * prices potency and cost from it, or fails compilation if no value is available. At cast time it
 * normalizes the chosen direction so that only its direction counts. It then turns that world
 * direction into the sublevel's local frame through the logical pose, scales it by the strength,
 * and applies it as an angular impulse through a rigid body handle. Only server sublevels receive
 * the impulse, but any non-null target returns its unique id.
 */
package fr.obrodex.psi_some_addition.common.spell.trick.sublevel;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import fr.obrodex.psi_some_addition.common.PsiSomeAddition;
import fr.obrodex.psi_some_addition.common.spell.param.ParamSublevel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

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

/**
 * Trick that applies an angular impulse to a sublevel.
 */
public class PieceTrickSubLevelTorqueImpulse extends PieceTrick {


	/** SpellParams. */
SpellParam<SubLevel> sublevelTarget;
	
	/** The impulse strength. */
SpellParam<Number> impulseStrength;

    SpellParam<Vector3> impulseVector;
    /**
	 * Instantiates a new sublevel torque impulse piece.
	 *
	 * @param spell the spell
	 */
	public PieceTrickSubLevelTorqueImpulse(Spell spell) {
		super(spell);
		// These labels match the sums in addToMetadata, with potency = 4·strength + 20 and cost =
		// 16·strength + 20, so a strength of 3 shows 32 potency and 68 cost.
		setStatLabel(EnumSpellStat.POTENCY, new StatLabel("psi_some_addition.spellparam.impulse_strength", true).mul(4.0).add(20.0));
		setStatLabel(EnumSpellStat.COST, new StatLabel("psi_some_addition.spellparam.impulse_strength", true).mul(16.0).add(20.0));
	}

	/**
	 * Inits the params.
	 */
	@Override
	public void initParams() {
		addParam(sublevelTarget = new ParamSublevel("psi_some_addition.spellparam.sublevel_target", SpellParam.PURPLE, false, false));
        addParam(impulseStrength = new ParamNumber("psi_some_addition.spellparam.impulse_strength", SpellParam.PURPLE, false, false));
        addParam(impulseVector = new ParamVector("psi_some_addition.spellparam.impulse_vector", SpellParam.PURPLE, false, false));

	}

	/**
	 * Adds the to metadata.
	 *
	 * @param meta the meta
	 * @throws SpellCompilationException the spell compilation exception
	 */
	@Override
	public void addToMetadata(SpellMetadata meta) throws SpellCompilationException {
		super.addToMetadata(meta);

		Double impulse_strength = this.getParamEvaluation(impulseStrength);

		if(impulse_strength != null)
		{
			// intValue truncates toward zero before the sign is dropped, so a strength of -2.7
			// counts as 2 and adds 28 potency and 52 cost; any fraction is free.
			meta.addStat(EnumSpellStat.POTENCY, 20 + (Math.abs(impulse_strength.intValue()) * 4));
			meta.addStat(EnumSpellStat.COST, 20 + (Math.abs(impulse_strength.intValue()) * 16));

		} else {
			// This is reached whenever getParamEvaluation gives no value for the strength, so the
			// piece cannot compile then.
			throw new SpellCompilationException("psi.spellerror.nonpositiveinteger", x, y);
		}

	}

	/**
	 * Execute spell context.
	 *
	 * @param context the context
	 * @return the object
	 * @throws SpellRuntimeException the spell runtime exception
	 */
	@Override
	public Object execute(SpellContext context) throws SpellRuntimeException {
		Player player = context.caster;
		ServerLevel serverLevel = (ServerLevel) player.level();

		SubLevel subLevel = getParamValue(context, sublevelTarget);

		Number impulse_strength = getParamValue(context, impulseStrength);

		Vector3 impulse_vector = getParamValue(context, impulseVector);

		// Only the direction is kept here, because the impulse magnitude comes from the strength
		// alone.
		impulse_vector = impulse_vector.normalize();

		if(subLevel != null)
		{
			PsiSomeAddition.LOGGER.info(subLevel.toString());

			// On a sublevel that is not a ServerSubLevel no impulse is applied, but the id is
			// still returned below.
			if(subLevel instanceof ServerSubLevel serverSubLevel)
			{
				PsiSomeAddition.LOGGER.info("We on server sublevel");

                // transformNormalInverse takes the world-space direction into the sublevel's own
                // frame, and mul sets its length, so a direction (0,5,0) with strength 2 becomes a
                // local vector of length 2.
                Vector3dc impulse_vector_transformed = serverSubLevel.logicalPose()
						.transformNormalInverse(
                        JOMLConversion.toJOML(impulse_vector.toVec3D())
				).mul(impulse_strength.doubleValue());

				PsiSomeAddition.LOGGER.info("force vector "+ impulse_vector_transformed);

				RigidBodyHandle rigidBodyHandle = RigidBodyHandle.of(serverSubLevel);

				PsiSomeAddition.LOGGER.info(String.valueOf(rigidBodyHandle.isValid()));

				rigidBodyHandle.applyAngularImpulse(impulse_vector_transformed);
			}

			// The sublevel's id is the trick's result, for pieces that read it later.
			return subLevel.getUniqueId();
		}

		// A missing target fails the cast instead of returning.
		throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
	}
}
