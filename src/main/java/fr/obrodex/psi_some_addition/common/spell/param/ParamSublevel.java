/*
 * Declares a spell parameter whose only accepted value type is the sable SubLevel, so trick pieces
 * can take a sublevel as a typed input.
 */
package fr.obrodex.psi_some_addition.common.spell.param;

import dev.ryanhcode.sable.sublevel.SubLevel;

import vazkii.psi.api.spell.param.ParamSpecific;

public class ParamSublevel extends ParamSpecific<SubLevel> {

    public ParamSublevel(String name, int color, boolean canDisable, boolean constant) {
        super(name, color, canDisable, constant);
    }

    @Override
    protected Class<SubLevel> getRequiredType() {
        return SubLevel.class;
    }

}
