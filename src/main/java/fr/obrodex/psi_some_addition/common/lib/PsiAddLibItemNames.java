/*
 * Holds registry name strings for items; each value is its constant name in lowercase, except
 * CAD_EXAMPLE, whose value is cad_enhanced.
 */
package fr.obrodex.psi_some_addition.common.lib;

public class PsiAddLibItemNames {
    public static final String CAD_ASSEMBLY_ENHANCED = "cad_assembly_enhanced";
    public static final String CAD_CORE_EXAMPLE = "cad_core_example";
    public static final String CAD_BATTERY_EXAMPLE = "cad_battery_example";
    public static final String CAD_SOCKET_EXAMPLE = "cad_socket_example";
    public static final String CAD_EXAMPLE = "cad_enhanced";
}
