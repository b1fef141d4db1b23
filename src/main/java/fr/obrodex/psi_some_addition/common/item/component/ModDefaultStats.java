/*
 * Attaches fixed CAD stats to the four addon parts through Psi's ItemCADComponent.addStatToStack.
 * Each method calls get() on a deferred holder, so none of them may run before item registration.
 */
package fr.obrodex.psi_some_addition.common.item.component;

import fr.obrodex.psi_some_addition.common.item.base.ModItems;

import vazkii.psi.api.cad.EnumCADStat;
import vazkii.psi.common.item.component.ItemCADComponent;

public class ModDefaultStats {

    /**
     * Each call touches a different item, so changing the order of these four calls does not
     * change which stat lands on which part.
     */
    public static void registerStats() {
        registerAssemblyStats();
        registerBatteryStats();
        registerCoreStats();
        registerSocketStats();
    }

    public static void registerAssemblyStats() {
        ItemCADComponent.addStatToStack(ModItems.cadAssemblyExample.get(), EnumCADStat.EFFICIENCY, 100);
        ItemCADComponent.addStatToStack(ModItems.cadAssemblyExample.get(), EnumCADStat.POTENCY, 500);
    }

    public static void registerCoreStats() {
        ItemCADComponent.addStatToStack(ModItems.cadCoreExample.get(), EnumCADStat.COMPLEXITY, 50);
        ItemCADComponent.addStatToStack(ModItems.cadCoreExample.get(), EnumCADStat.PROJECTION, 14);
    }

    /**
     * The socket is the only part given three stats: bandwidth 12, sockets 18 and saved vectors
     * 32.
     */
    public static void registerSocketStats() {
        ItemCADComponent.addStatToStack(ModItems.cadSocketExample.get(), EnumCADStat.BANDWIDTH, 12);
        ItemCADComponent.addStatToStack(ModItems.cadSocketExample.get(), EnumCADStat.SOCKETS, 18);
        ItemCADComponent.addStatToStack(ModItems.cadSocketExample.get(), EnumCADStat.SAVED_VECTORS, 32);
    }

    public static void registerBatteryStats() {
        ItemCADComponent.addStatToStack(ModItems.cadBatteryExample.get(), EnumCADStat.OVERFLOW, 1600);
    }
}
