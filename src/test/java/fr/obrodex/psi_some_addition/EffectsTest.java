package fr.obrodex.psi_some_addition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import fr.obrodex.psi_some_addition.common.util.SubLevelForceManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

import vazkii.psi.api.spell.EnumSpellStat;
import vazkii.psi.api.spell.SpellParam.Side;
import vazkii.psi.api.spell.SpellPiece;

class EffectsTest {
    final Host host = new Host();

    EffectsTest() throws Exception {
    }

    SpellPiece gravityField(double radius, double force, double seconds) throws Exception {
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
        assertEquals(1, host.compile().metadata.getStat(EnumSpellStat.POTENCY));
        assertEquals(5, host.compile().metadata.getStat(EnumSpellStat.COST));
        host.cast(host.spell.grid[4][4]);

        host.tick(3);
        assertEquals(-1.5, inside.linearVelocity().y, 1e-9);
        assertTrue(inside.logicalPose().position().y < 0.5);
        assertEquals(new Vector3d(), outside.linearVelocity());
        assertEquals(0.5, outside.logicalPose().position().y);

        host.tick(17);
        assertTrue(SubLevelForceManager.getInstance().getActiveEffects().stream().noneMatch(e -> e.level == host.level));
        double speed = inside.linearVelocity().y;
        host.tick(2);
        assertEquals(speed, inside.linearVelocity().y);

        gravityField(0, 10, 1);
        assertEquals("psi.spellerror.nonpositivevalue", host.castError());
    }

    SpellPiece timeFreeze(double multiplier) throws Exception {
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

        host.cast(host.impulse("trick_sublevel_linear_impulse", 3, 1, 0, 0));
        host.tick(1);
        assertEquals(new Vector3d(0.5, 0.5, 0.5), subLevel.logicalPose().position());
        host.tick(38);
        host.cast(host.impulse("trick_sublevel_linear_impulse", 3, 1, 0, 0));
        host.tick(1);
        assertEquals(new Vector3d(0.5, 0.5, 0.5), subLevel.logicalPose().position());

        host.cast(host.impulse("trick_sublevel_linear_impulse", 3, 1, 0, 0));
        host.tick(1);
        assertNotEquals(0.5, subLevel.logicalPose().position().x);
        assertEquals(60.0, host.cast(timeFreeze(1000)));
    }
}
