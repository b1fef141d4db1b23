// Stand-in for Psi's ItemCADCore: a CAD core component.
package vazkii.psi.common.item.component;

public class ItemCADCore extends ItemCADComponent {

    public ItemCADCore(Properties properties) {
        super(properties);
    }
}
