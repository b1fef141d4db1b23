/*
 * Holds translation keys that label spell piece parameters, each under the
 * psi_some_addition.spellparam prefix.
 */
package fr.obrodex.psi_some_addition.common.lib;

/**
 * Contains translation keys for spell parameters.
 */
public class PsiAddSpellParamNames {


    /**
     * The key's suffix is sublevel_target, not the constant's name, so a language file must define
     * that suffix.
     */
    public static final String SUBLEVEL_PARAM = "psi_some_addition.spellparam.sublevel_target";
    public static final String IMPULSE_STRENGTH = "psi_some_addition.spellparam.impulse_strength";
    public static final String IMPULSE_VECTOR = "psi_some_addition.spellparam.impulse_vector";
    public static final String IMPULSE_POINT = "psi_some_addition.spellparam.impulse_point";
    public static final String AREA_SIZE = "psi_some_addition.spellparam.area_size";
    public static final String MAX_BLOCKS_MOVED = "psi_some_addition.spellparam.max_blocks_moved";
    public static final String DURATION_MULTIPLIER = "psi_some_addition.spellparam.duration_multiplier";
    /**
     * SUBLEVEL1 and SUBLEVEL2 are separate keys, so a piece that takes two sublevels can label
     * each input.
     */
    public static final String SUBLEVEL1 = "psi_some_addition.spellparam.sublevel1";
    public static final String SUBLEVEL2 = "psi_some_addition.spellparam.sublevel2";
    public static final String FORCE_NEWTONS = "psi_some_addition.spellparam.force_newtons";
}
