// Stand-in for Psi's SpellContext: the caster, the focal point and each piece's result in a cast.
package vazkii.psi.api.spell;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import vazkii.psi.api.internal.Vector3;

public class SpellContext {
    public static final double MAX_DISTANCE = 32;

    public final Player caster;
    public final Entity focalPoint;
    public final Object[][] evaluatedObjects = new Object[Spell.GRID_SIZE][Spell.GRID_SIZE];

    public SpellContext(Player caster) {
        this.caster = caster;
        // The focal point is always the caster here, whereas in Psi a spell's focal point can
        // differ from its caster.
        this.focalPoint = caster;
    }

    public boolean isInRadius(Vector3 vec) {
        return isInRadius(vec.x, vec.y, vec.z);
    }

    public boolean isInRadius(double x, double y, double z) {
        return focalPoint.position().distanceTo(new net.minecraft.world.phys.Vec3(x, y, z)) <= MAX_DISTANCE;
    }
}
