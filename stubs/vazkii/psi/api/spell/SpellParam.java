// Stand-in for Psi's SpellParam: a named input of a piece, fed from one of its four sides.
package vazkii.psi.api.spell;

public abstract class SpellParam<T> {
    public static final int RED = 0xD22A2A;
    public static final int GREEN = 0x3ED22A;
    public static final int BLUE = 0x2A55D2;
    public static final int PURPLE = 0xD329EA;
    public static final int CYAN = 0x2AD0D2;
    public static final int YELLOW = 0xD2CC2A;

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
