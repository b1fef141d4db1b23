// Stand-in for Psi's SpellRuntimeException: ends a cast with a translation key.
package vazkii.psi.api.spell;

public class SpellRuntimeException extends Exception {
    public static final String OUTSIDE_RADIUS = "psi.spellerror.outsideradius";

    public SpellRuntimeException(String message) {
        super(message);
    }
}
