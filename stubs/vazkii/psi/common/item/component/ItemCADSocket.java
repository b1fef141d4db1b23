// Stand-in for Psi's ItemCADSocket: a CAD socket component.
package vazkii.psi.common.item.component;

public class ItemCADSocket extends ItemCADComponent {

    public ItemCADSocket(Properties properties) {
        super(properties);
    }
}
