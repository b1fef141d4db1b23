/*
 * Server-side tests of the gravity field and time freeze tricks acting on sub-levels. Sub-levels
 * are made by assembling stone blocks with the caster standing on them. Spells are laid out on the
 * grid with Host helpers and then compiled or cast. Each cast starts a new spell, so helpers
 * called after a cast place pieces on an empty grid.
 */
package fr.obrodex.psi_some_addition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import fr.obrodex.psi_some_addition.common.util.SubLevelForceManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.block.Blocks;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

import vazkii.psi.api.spell.EnumSpellStat;
import vazkii.psi.api.spell.SpellParam.Side;
import vazkii.psi.api.spell.SpellPiece;

class EffectsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own host, server
     * and level.
     */
    final Host host = new Host();

    /**
     * The field initializer calls Host's constructor, which throws a checked exception, so Java
     * requires every constructor to declare it.
     */
    EffectsTest() throws Exception {
    }

    SpellPiece gravityField(double radius, double force, double seconds) throws Exception {
        // Layout around the trick at (4, 4): center vector on the left, radius above, force on the
        // right, seconds below.
        host.vector(3, 4, Side.RIGHT, 0, 0, 0);
        host.number(4, 3, radius);
        host.number(5, 4, force);
        host.number(4, 5, seconds);
        return host.feed(host.piece("trick_gravity_field", 4, 4), Side.LEFT, Side.TOP, Side.RIGHT, Side.BOTTOM);
    }

    @Test
    void gravityFieldPushesSubLevelsInsideItDownUntilItExpires() throws Exception {
        ServerSubLevel inside = host.block(0, 0, 0);
        ServerSubLevel outside = host.block(20, 0, 0);
        gravityField(10, 10, 1);
        // Pins the compiled potency and cost for radius 10, force 10 and one second.
        assertEquals(1, host.compile().metadata.getStat(EnumSpellStat.POTENCY));
        assertEquals(5, host.compile().metadata.getStat(EnumSpellStat.COST));
        host.cast(host.spell.grid[4][4]);

        host.tick(3);
        assertEquals(-1.5, inside.linearVelocity().y, 1e-9);
        assertTrue(inside.logicalPose().position().y < 0.5);
        // The block at x = 20 lies beyond radius 10 of the origin, so it keeps zero velocity and
        // its starting height of 0.5.
        assertEquals(new Vector3d(), outside.linearVelocity());
        assertEquals(0.5, outside.logicalPose().position().y);

        // With the earlier three ticks this makes 20, one second. After that no effect for this
        // level remains, and the velocity stays unchanged over two further ticks.
        host.tick(17);
        assertTrue(SubLevelForceManager.getInstance().getActiveEffects().stream().noneMatch(e -> e.level == host.level));
        double speed = inside.linearVelocity().y;
        host.tick(2);
        assertEquals(speed, inside.linearVelocity().y);

        gravityField(0, 10, 1);
        // A zero radius compiles but is rejected when cast.
        assertEquals("psi.spellerror.nonpositivevalue", host.castError());
    }

    SpellPiece timeFreeze(double multiplier) throws Exception {
        // Layout: caster selector at (1, 4), tracked sub-level at (2, 4), multiplier above the
        // trick at (3, 3), trick at (3, 4).
        host.trackedSubLevel(2, 4);
        host.number(3, 3, multiplier);
        return host.feed(host.piece("trick_time_freeze_sublevel", 3, 4), Side.LEFT, Side.TOP);
    }

    @Test
    void timeFreezeHoldsTheSubLevelForTheComputedSeconds() throws Exception {
        ServerSubLevel subLevel = host.block(0, 0, 0);
        assertEquals(2.0, host.cast(timeFreeze(2)));
        assertEquals("Time Freeze: 2.0s", host.caster.lastActionBar.getString());
        assertEquals(ChatFormatting.AQUA, host.caster.lastActionBar.getStyle());
        assertEquals(ParticleTypes.END_ROD, host.level.sentParticles.get(0).type());

        // The impulse is cast after the freeze, but after a tick the position is still the block
        // center.
        host.cast(host.impulse("trick_sublevel_linear_impulse", 3, 1, 0, 0));
        host.tick(1);
        assertEquals(new Vector3d(0.5, 0.5, 0.5), subLevel.logicalPose().position());
        // 1 + 38 + 1 ticks puts the second check at tick 40, the full two seconds, and the block
        // still has not moved.
        host.tick(38);
        host.cast(host.impulse("trick_sublevel_linear_impulse", 3, 1, 0, 0));
        host.tick(1);
        assertEquals(new Vector3d(0.5, 0.5, 0.5), subLevel.logicalPose().position());

        host.cast(host.impulse("trick_sublevel_linear_impulse", 3, 1, 0, 0));
        host.tick(1);
        // One tick later the freeze is over, and the impulse moves the block.
        assertNotEquals(0.5, subLevel.logicalPose().position().x);
        // A multiplier of 1000 yields 60 seconds.
        assertEquals(60.0, host.cast(timeFreeze(1000)));
    }

    @Test
    void timeFreezeTakesNoMoreThanTheBaseFromAMultiplierThatIsNoConstant() throws Exception {
        // Five stones in a row: mass 5, and 10.8 as moment of inertia about the y axis.
        for (int x = -2; x <= 2; x++) {
            host.fill(Blocks.STONE, new BlockPos(x, 0, 0));
        }
        host.stand(0.5, 1, 0.5);
        // maxBlocks 5 matches the five-stone row; assemble casts, so the pieces below go on a new
        // grid.
        host.assemble(new BlockPos(-2, 0, 0), new BlockPos(2, 0, 0), 5);
        host.trackedSubLevel(2, 4);
        host.trackedSubLevel(2, 3);
        // Layout: the vector at (3, 2) outputs down into the inertia operator at (3, 3), which
        // reads the sub-level at (2, 3). The operator's result feeds the trick at (3, 4) as its
        // multiplier.
        host.feed(host.piece("operator_sublevel_inertia_tensor", 3, 3), Side.LEFT, Side.TOP);
        host.vector(3, 2, Side.BOTTOM, 0, 1, 0);
        host.feed(host.piece("trick_time_freeze_sublevel", 3, 4), Side.LEFT, Side.TOP);
        // Cost is zero because the multiplier comes from an operator rather than a constant; the
        // cast yields 1/5 second.
        assertEquals(0, host.compile().metadata.getStat(EnumSpellStat.COST));
        assertEquals(1.0 / 5, (Double) host.cast(host.spell.grid[3][4]), 1e-9);
    }
}
