/*
 * Places a server-side sublevel's blocks back into the world, with the block at its plot's center
 * landing on a given position. The stats are fixed: addToMetadata adds cost 3000 and potency 400.
 * execute requires a ServerSubLevel and a non-null position, calls
 * SimAssemblyHelper.disassembleSubLevel without rotation, and returns null. Any other sublevel, or
 * a missing one, fails with sublevel_not_found.
 */
package fr.obrodex.psi_some_addition.common.spell.trick.sublevel;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.util.SimAssemblyHelper;

import fr.obrodex.psi_some_addition.common.spell.param.ParamSublevel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;

import vazkii.psi.api.internal.Vector3;
import vazkii.psi.api.spell.EnumSpellStat;
import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellCompilationException;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellMetadata;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.StatLabel;
import vazkii.psi.api.spell.param.ParamVector;
import vazkii.psi.api.spell.piece.PieceTrick;

public class PieceTrickDisassembleSublevel extends PieceTrick {

    /**
     * The same constants feed both the displayed stat labels and the compiled metadata, so the two
     * cannot disagree.
     */
    private static final int COST = 3000;
    private static final int POTENCY = 400;

    SpellParam<SubLevel> sublevelTarget;
    SpellParam<Vector3> disassemblyPos;

    public PieceTrickDisassembleSublevel(Spell spell) {
        super(spell);

        setStatLabel(EnumSpellStat.COST, new StatLabel(COST));
        setStatLabel(EnumSpellStat.POTENCY, new StatLabel(POTENCY));
    }

    @Override
    public void initParams() {
        addParam(sublevelTarget = new ParamSublevel("psi_some_addition.spellparam.sublevel_target", SpellParam.PURPLE,
                false, false));
        addParam(disassemblyPos = new ParamVector("psi.spellparam.position",
                SpellParam.BLUE, false,
                false));

    }

    @Override
    public void addToMetadata(SpellMetadata meta) throws SpellCompilationException {
        super.addToMetadata(meta);

        meta.addStat(EnumSpellStat.POTENCY, POTENCY);
        meta.addStat(EnumSpellStat.COST, COST);

    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {
        var player = context.caster;
        var level = (ServerLevel) player.level();
        var subLevel = getParamValue(context, sublevelTarget);

        if (subLevel == null) {
            throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");
        }

        // Only a ServerSubLevel exposes the plot needed to find the anchor block.
        if (subLevel instanceof ServerSubLevel serverSubLevel) {
            Vector3 posVec = getParamValue(context, disassemblyPos);

            if (posVec == null)
                throw new SpellRuntimeException("psi.spellerror.nullvector");

            BlockPos disassemblyGoal = posVec.toBlockPos();
            // Assembly put the anchor block at the plot's center block, so that block lands on the goal.
            BlockPos subLevelAnchor = serverSubLevel.getPlot().getCenterBlock();

            // Rotation.NONE keeps the blocks in the orientation they have inside the sublevel.
            SimAssemblyHelper.disassembleSubLevel(level, subLevel, subLevelAnchor, disassemblyGoal,
                    Rotation.NONE,
                    true);

            return null;
        }

        // Reached when the target exists but is not a ServerSubLevel.
        throw new SpellRuntimeException("psi_some_addition.spellerror.sublevel_not_found");

    }

}
