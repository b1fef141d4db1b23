// Stand-in for Psi's SpellPiece: a grid cell with params fed from its sides.
package vazkii.psi.api.spell;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SpellPiece {
    public final Spell spell;
    public int x, y;
    public final Map<String, SpellParam<?>> params = new LinkedHashMap<>();
    public final Map<SpellParam<?>, SpellParam.Side> paramSides = new LinkedHashMap<>();
    public final Map<EnumSpellStat, StatLabel> statLabels = new EnumMap<>(EnumSpellStat.class);

    protected SpellPiece(Spell spell) {
        this.spell = spell;
        initParams();
    }

    public void initParams() {
    }

    public void addParam(SpellParam<?> param) {
        params.put(param.name, param);
        paramSides.put(param, SpellParam.Side.OFF);
    }

    public void setStatLabel(EnumSpellStat stat, StatLabel label) {
        statLabels.put(stat, label);
    }

    public void addToMetadata(SpellMetadata meta) throws SpellCompilationException {
        meta.addStat(EnumSpellStat.COMPLEXITY, 1);
    }

    /** The value a piece has while compiling: a constant's value, else null. */
    public Object evaluate() throws SpellCompilationException {
        return null;
    }

    public abstract Object execute(SpellContext context) throws SpellRuntimeException;

    public abstract Class<?> getEvaluationType();

    public SpellPiece getPieceAt(SpellParam<?> param) {
        return spell.getPieceAtSide(x, y, paramSides.getOrDefault(param, SpellParam.Side.OFF));
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamValue(SpellContext context, SpellParam<T> param) {
        SpellPiece piece = getPieceAt(param);
        return piece == null ? null : (T) context.evaluatedObjects[piece.x][piece.y];
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamEvaluation(SpellParam<?> param) throws SpellCompilationException {
        SpellPiece piece = getPieceAt(param);
        return piece == null ? null : (T) piece.evaluate();
    }
}
