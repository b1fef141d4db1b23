// Stand-in for Psi's SpellParam: a named input of a piece, fed from one of its four sides.
package vazkii.psi.api.spell;

public abstract class SpellParam<T> {
    public final String name;
    public final int color;
    public final boolean canDisable;

    protected SpellParam(String name, int color, boolean canDisable) {
        this.name = name;
        this.color = color;
        this.canDisable = canDisable;
    }

    public enum Side {
        TOP(0, -1), BOTTOM(0, 1), LEFT(-1, 0), RIGHT(1, 0), OFF(0, 0);

        public final int offx, offy;

        Side(int offx, int offy) {
            this.offx = offx;
            this.offy = offy;
        }
    }
}
