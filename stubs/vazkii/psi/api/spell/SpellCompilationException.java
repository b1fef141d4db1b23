// Stand-in for Psi's SpellCompilationException: stops compiling with a translation key and the piece's place.
package vazkii.psi.api.spell;

public class SpellCompilationException extends Exception {
    public final int x, y;

    public SpellCompilationException(String message, int x, int y) {
        super(message);
        this.x = x;
        this.y = y;
    }
}
