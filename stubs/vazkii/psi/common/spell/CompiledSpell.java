// Stand-in for Psi's spell compiler and caster: compiling sums every piece's stats and orders the
// pieces so each runs after those it reads; casting runs them in that order.
package vazkii.psi.common.spell;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellCompilationException;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellMetadata;
import vazkii.psi.api.spell.SpellPiece;
import vazkii.psi.api.spell.SpellRuntimeException;

public class CompiledSpell {
    public final SpellMetadata metadata = new SpellMetadata();
    private final List<SpellPiece> order = new ArrayList<>();

    public CompiledSpell(Spell spell) throws SpellCompilationException {
        for (SpellPiece[] column : spell.grid) {
            for (SpellPiece piece : column) {
                if (piece != null) {
                    piece.addToMetadata(metadata);
                    visit(piece, new HashSet<>());
                }
            }
        }
    }

    private void visit(SpellPiece piece, Set<SpellPiece> path) throws SpellCompilationException {
        if (order.contains(piece)) {
            return;
        }
        if (!path.add(piece)) {
            throw new SpellCompilationException("psi.spellerror.infiniteloop", piece.x, piece.y);
        }
        for (var param : piece.paramSides.keySet()) {
            SpellPiece input = piece.getPieceAt(param);
            if (input != null) {
                visit(input, path);
            }
        }
        order.add(piece);
    }

    /** Casts the spell; each piece's result is kept in the context. */
    public SpellContext execute(SpellContext context) throws SpellRuntimeException {
        for (SpellPiece piece : order) {
            context.evaluatedObjects[piece.x][piece.y] = piece.execute(context);
        }
        return context;
    }
}
