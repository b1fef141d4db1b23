/*
 * Holds translation keys for spell error messages, all under the psi_some_addition.spellerror
 * prefix so a language file can supply their text.
 */
package fr.obrodex.psi_some_addition.common.lib;

/**
 * Contains translation keys for spellcasting errors.
 */
public class PsiAddSpellErrorNames {

    public static final String AREA_TOO_BIG = "psi_some_addition.spellerror.area_too_big";
    public static final String SUBLEVEL_NOT_FOUND = "psi_some_addition.spellerror.sublevel_not_found";
    public static final String NO_MOVABLE_BLOCKS = "psi_some_addition.spellerror.no_movable_blocks";

}
