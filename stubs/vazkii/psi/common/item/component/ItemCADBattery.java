// Stand-in for Psi's ItemCADBattery: a CAD battery component.
package vazkii.psi.common.item.component;

public class ItemCADBattery extends ItemCADComponent {

    public ItemCADBattery(Properties properties) {
        super(properties);
    }
}
