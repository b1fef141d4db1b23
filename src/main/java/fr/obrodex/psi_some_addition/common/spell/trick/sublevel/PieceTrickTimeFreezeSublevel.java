/*
 * A Psi trick that pins a sublevel in place for a time that shrinks with its mass. Compiling
 * prices the optional multiplier and stores it in paidMultiplier. Casting then clamps the runtime
 * multiplier to that stored value, so addToMetadata must run before execute. The cast adds a fixed
 * constraint at the sublevel's current pose and hands its handle to the SubLevelForceManager
 * singleton, whose gameTick removes the constraint once the countdown ends. It also shows
 * particles and an action-bar message, and returns the freeze length in seconds.
 */
package fr.obrodex.psi_some_addition.common.spell.trick.sublevel;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.physics.constraint.FixedConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.FixedConstraintHandle;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import fr.obrodex.psi_some_addition.common.spell.param.ParamSublevel;
import fr.obrodex.psi_some_addition.common.util.SubLevelForceManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import vazkii.psi.api.spell.EnumSpellStat;
import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellCompilationException;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellMetadata;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.StatLabel;
import vazkii.psi.api.spell.param.ParamNumber;
import vazkii.psi.api.spell.piece.PieceTrick;

public class PieceTrickTimeFreezeSublevel extends PieceTrick {

    /**
     * Combined with the /100 in execute, this makes the freeze length multiplier/mass seconds:
     * mass 0.5 with multiplier 2 gives 4 s.
     */
    private static final double BASE_FREEZE_TIME = 10.0 * 10.0;
    /**
     * Any heavier-than-cap result is clipped to this, so mass 0.01 with multiplier 1 (100 s)
     * freezes for 60 s or 1200 ticks.
     */
    private static final double MAX_FREEZE_SECONDS = 60.0;

    SpellParam<SubLevel> sublevelTarget;
    SpellParam<Number> durationMultiplier;
    /** The multiplier that compiling priced; the cast takes no more than it. */
    private double paidMultiplier = 1.0;

    public PieceTrickTimeFreezeSublevel(Spell spell) {
        super(spell);
        setStatLabel(EnumSpellStat.COST, new StatLabel("psi_some_addition.spellparam.duration_multiplier", true).mul(16.0));
        setStatLabel(EnumSpellStat.POTENCY, new StatLabel("psi_some_addition.spellparam.duration_multiplier", true).mul(4.0));
    }

    @Override
    public void initParams() {
        addParam(sublevelTarget = new ParamSublevel("psi_some_addition.spellparam.sublevel_target", SpellParam.PURPLE, false, false));
        // This parameter is optional, so the cost is added only for a positive constant; a
        // missing value falls back to a multiplier of 1, and one that is no constant is capped at 1.
        addParam(durationMultiplier = new ParamNumber("psi_some_addition.spellparam.duration_multiplier", SpellParam.BLUE, false, true));
    }

    @Override
    public void addToMetadata(SpellMetadata meta) throws SpellCompilationException {
        super.addToMetadata(meta);
        Number multiplier_num = getParamEvaluation(durationMultiplier);
        // The evaluation is recorded even when it is zero or negative; those values simply add no
        // stats below.
        paidMultiplier = (multiplier_num != null) ? multiplier_num.doubleValue() : 1.0;
        if (multiplier_num != null && multiplier_num.doubleValue() > 0) {
            double multiplier = multiplier_num.doubleValue();
            // The product is truncated, so 0.9 costs 14 and 2.5 costs 40.
            meta.addStat(EnumSpellStat.COST, (int) (multiplier * 16));
            meta.addStat(EnumSpellStat.POTENCY, (int) (multiplier * 4));
        }
    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {
        Player player = context.caster;
        ServerLevel level = (ServerLevel) player.level();
        SubLevel subLevel = getParamValue(context, sublevelTarget);

        if (subLevel == null) {
            throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
        }

        if (subLevel instanceof ServerSubLevel serverSubLevel) {
            Number multiplier_num = getParamValue(context, durationMultiplier);
            // A runtime value above what was priced is cut down, so a runtime 5 against a paid 1
            // freezes as if 1; a missing runtime value uses 1.
            double multiplier = (multiplier_num != null) ? Math.min(multiplier_num.doubleValue(), paidMultiplier) : 1.0;

            double mass = serverSubLevel.getMassTracker().getMass();
            double freezeSeconds = Math.min((BASE_FREEZE_TIME / mass / 100.0) * multiplier, MAX_FREEZE_SECONDS);
            // Truncation at 20 ticks per second means 4.37 s becomes 87 ticks.
            int freezeTicks = (int) (freezeSeconds * 20.0);

            // Pin the sublevel in place with a fixed constraint at its current pose
            ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
            // A level without a sublevel container reports the same not-found error as a missing
            // target.
            if (container == null) throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
            PhysicsPipeline pipeline = container.physicsSystem().getPipeline();

            // The fixed constraint is configured from the present position, rotation point and
            // orientation, so the sublevel is held exactly where the cast found it.
            FixedConstraintHandle handle =
                pipeline.addConstraint(null, serverSubLevel, 
                    new FixedConstraintConfiguration(
                        serverSubLevel.logicalPose().position(),
                        serverSubLevel.logicalPose().rotationPoint(),
                        serverSubLevel.logicalPose().orientation()
                    )
                );
            
            // From here the manager owns the handle and is the one that removes the constraint
            // when the ticks run out.
            SubLevelForceManager.FreezeEffect freezeEffect = new SubLevelForceManager.FreezeEffect(handle, freezeTicks);
            SubLevelForceManager.getInstance().addFreeze(freezeEffect);

            Vector3d pos = serverSubLevel.logicalPose().position();
            // Particles rise from one block above the pose position, with 20 end rods spread 1.5,
            // 1.0, 1.5 on each axis.
            Vec3 particlePos = new Vec3(pos.x, pos.y + 1.0, pos.z);

            level.sendParticles(ParticleTypes.END_ROD, 
                particlePos.x, particlePos.y, particlePos.z, 
                20, 1.5, 1.0, 1.5, 0.02);

            if (player instanceof ServerPlayer serverPlayer) {
                Component message = Component.literal(String.format("Time Freeze: %.1fs", freezeSeconds))
                        .withStyle(ChatFormatting.AQUA);
                // The true flag shows the text in the action bar instead of chat.
                serverPlayer.sendSystemMessage(message, true);
            }

            // The seconds value is returned, not the ticks, so 4.37 s yields 4.37 even though 87
            // ticks were queued.
            return freezeSeconds;
        }

        // A target that is not a server sublevel fails here, after the null check above.
        throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
    }
}
