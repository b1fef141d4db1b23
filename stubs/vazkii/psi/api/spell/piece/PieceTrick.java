// Stand-in for Psi's PieceTrick: a piece that acts on the world; it gives no value while compiling.
package vazkii.psi.api.spell.piece;

import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellPiece;

public abstract class PieceTrick extends SpellPiece {

    protected PieceTrick(Spell spell) {
        super(spell);
    }

    @Override
    public Class<?> getEvaluationType() {
        return null;
    }
}
