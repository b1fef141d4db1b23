/*
 * Returns the sublevel an entity is tracking or riding in, as reported by Sable's helper. A null
 * entity throws. Otherwise, the helper's answer is returned as is, and the entity's position is
 * logged on every evaluation.
 */
package fr.obrodex.psi_some_addition.common.spell.operator.sublevel;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import fr.obrodex.psi_some_addition.common.PsiSomeAddition;

import net.minecraft.core.Position;
import net.minecraft.world.entity.Entity;

import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.param.ParamEntity;
import vazkii.psi.api.spell.piece.PieceOperator;

public class PieceOperatorTrackedSubLevel extends PieceOperator {
    SpellParam<Entity> target;



    @Override
    public void initParams() {
        addParam(target = new ParamEntity("psi.spellparam.target", SpellParam.YELLOW, false, false));
    }

    public PieceOperatorTrackedSubLevel(Spell spell) {
        super(spell);
    }

    @Override
    public Class<?> getEvaluationType() {
        return SubLevel.class;
    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {
        Entity entity = this.getParamValue(context, target);
        if (entity == null) {
            throw new SpellRuntimeException("psi.spellerror.nulltarget");
        }

        Position position = entity.position();
        // Writes the entity's position to the mod log at info level each time the piece runs.
        PsiSomeAddition.LOGGER.info(position.toString());
        // No spell-radius check applies to the entity or the returned sublevel. Whatever the
        // helper returns, null included, becomes the piece's value.
        return Sable.HELPER.getTrackingOrVehicleSubLevel(entity);
    }
}
