// Stand-in for Psi's caster selector piece: the player casting the spell.
package vazkii.psi.common.spell.selector;

import net.minecraft.world.entity.player.Player;

import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellPiece;

public class PieceSelectorCaster extends SpellPiece {

    public PieceSelectorCaster(Spell spell) {
        super(spell);
    }

    @Override
    public Object execute(SpellContext context) {
        return context.caster;
    }

    @Override
    public Class<?> getEvaluationType() {
        return Player.class;
    }
}
