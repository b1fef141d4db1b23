// Stand-in for Psi's ParamSpecific: a param that takes values of one type.
package vazkii.psi.api.spell.param;

import vazkii.psi.api.spell.SpellParam;

public abstract class ParamSpecific<T> extends SpellParam<T> {
    public final boolean constant;

    protected ParamSpecific(String name, int color, boolean canDisable, boolean constant) {
        super(name, color, canDisable);
        this.constant = constant;
    }

    protected abstract Class<T> getRequiredType();
}
