// Stand-in for Psi's constant number piece: the number the player typed.
package vazkii.psi.common.spell.constant;

import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellPiece;

public class PieceConstantNumber extends SpellPiece {
    /**
     * Set directly; Psi instead parses the typed text.
     */
    public double value;

    public PieceConstantNumber(Spell spell) {
        super(spell);
    }

    @Override
    public Object evaluate() {
        return value;
    }

    @Override
    public Object execute(SpellContext context) {
        return value;
    }

    @Override
    public Class<?> getEvaluationType() {
        return Number.class;
    }
}
