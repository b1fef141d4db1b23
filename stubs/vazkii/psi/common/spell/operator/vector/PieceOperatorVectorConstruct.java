// Stand-in for Psi's vector construct piece: a vector from three numbers (unset ones are 0).
package vazkii.psi.common.spell.operator.vector;

import vazkii.psi.api.internal.Vector3;
import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.param.ParamNumber;
import vazkii.psi.api.spell.piece.PieceOperator;

public class PieceOperatorVectorConstruct extends PieceOperator {
    SpellParam<Number> px, py, pz;

    public PieceOperatorVectorConstruct(Spell spell) {
        super(spell);
    }

    @Override
    public void initParams() {
        addParam(px = new ParamNumber("psi.spellparam.x", 0xD22A2A, true, false));
        addParam(py = new ParamNumber("psi.spellparam.y", 0x2AD22A, true, false));
        addParam(pz = new ParamNumber("psi.spellparam.z", 0x2A2AD2, true, false));
    }

    @Override
    public Object execute(SpellContext context) {
        return new Vector3(valueOf(context, px), valueOf(context, py), valueOf(context, pz));
    }

    private double valueOf(SpellContext context, SpellParam<Number> param) {
        Number number = getParamValue(context, param);
        return number == null ? 0 : number.doubleValue();
    }

    @Override
    public Class<?> getEvaluationType() {
        return Vector3.class;
    }
}
