package fr.obrodex.psi_some_addition.common.lib;

/**
 * Contains spell piece group names.
 */
public class LibPieceGroups {

    /**
     * Used as the registry path of the advancement group registered in ModSpellPieces, so changing
     * it changes that group's id under the psi_some_addition namespace.
     */
    public static final String SUBLEVEL_RELATED="sublevel_related";

}
