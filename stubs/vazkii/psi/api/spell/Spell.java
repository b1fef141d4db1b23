// Stand-in for Psi's Spell: a 9x9 grid of pieces.
package vazkii.psi.api.spell;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

import vazkii.psi.api.PsiAPI;

public class Spell {
    public static final int GRID_SIZE = 9;

    public final SpellPiece[][] grid = new SpellPiece[GRID_SIZE][GRID_SIZE];

    /** Places the piece registered under the id, as Psi does when it reads a spell. */
    public SpellPiece place(ResourceLocation id, int x, int y) throws ReflectiveOperationException {
        Class<? extends SpellPiece> type = Registry.of(PsiAPI.SPELL_PIECE_REGISTRY_TYPE_KEY).get(id);
        if (type == null) {
            throw new IllegalArgumentException("No spell piece " + id);
        }
        SpellPiece piece = type.getConstructor(Spell.class).newInstance(this);
        piece.x = x;
        piece.y = y;
        grid[x][y] = piece;
        return piece;
    }

    public SpellPiece getPieceAtSide(int x, int y, SpellParam.Side side) {
        int px = x + side.offx, py = y + side.offy;
        if (side == SpellParam.Side.OFF || px < 0 || py < 0 || px >= GRID_SIZE || py >= GRID_SIZE) {
            return null;
        }
        return grid[px][py];
    }
}
