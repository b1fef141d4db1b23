/*
 * Exercises the sub-level spell pieces against a Host that holds a level, a caster and a spell
 * grid. Each test builds world blocks or sub-levels, places pieces at grid cells, and wires
 * parameters to the sides named in feed. It then casts, compiles or reads the cast error key.
 * Tricks are judged by which blocks move, how many sub-levels remain and the velocities they
 * leave. Operators are judged by the sub-level, number or vector they return. Grid cells follow
 * Psi's sides: (3,4) is left of (4,4), (5,4) right of it and (4,3) above it.
 */
package fr.obrodex.psi_some_addition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.contraptions.glue.SuperGlueEntity;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.simulated_team.simulated.content.entities.honey_glue.HoneyGlueEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import vazkii.psi.api.internal.Vector3;
import vazkii.psi.api.spell.EnumSpellStat;
import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellCompilationException;
import vazkii.psi.api.spell.SpellParam.Side;
import vazkii.psi.api.spell.SpellPiece;

class SpellsTest {
    static final BlockPos ORIGIN = new BlockPos(0, 0, 0);

    /**
     * JUnit makes a new SpellsTest for each test method by default, so each test gets its own Host
     * instance.
     */
    final Host host = new Host();

    /**
     * This constructor exists only to declare the checked exception that new Host() may throw;
     * Java requires a field initializer's checked exceptions to be declared by every constructor.
     */
    SpellsTest() throws Exception {
    }

    /**
     * Casts the spell result to Psi's Vector3, so any other result type fails with
     * ClassCastException; each axis is then compared within 1e-6, which leaves room for
     * floating-point rounding in the trigonometry.
     */
    static void assertVector(double x, double y, double z, Object actual) {
        Vector3 vector = (Vector3) actual;
        assertEquals(x, vector.x, 1e-6);
        assertEquals(y, vector.y, 1e-6);
        assertEquals(z, vector.z, 1e-6);
    }

    @Test
    void assembleTakesTheBoxAndWhatIsStuckOrGluedToIt() throws Exception {
        // The box from ORIGIN to obsidian covers x 0 to 3 on one row: stone, slime, bedrock and
        // obsidian.
        BlockPos slime = new BlockPos(1, 0, 0), bedrock = new BlockPos(2, 0, 0), obsidian = new BlockPos(3, 0, 0);
        // These three lie outside the box yet must come along: one touches the slime block, one is
        // super-glued and one honey-glued to the origin stone.
        BlockPos heldBySlime = new BlockPos(1, 0, 1), superGlued = new BlockPos(0, 1, 0), honeyGlued = new BlockPos(0, 0, -1);
        // Touches the origin stone with no glue and no slime, so it must stay behind.
        BlockPos plainNeighbour = new BlockPos(0, -1, 0);
        host.fill(Blocks.STONE, ORIGIN, heldBySlime, superGlued, honeyGlued, plainNeighbour);
        host.fill(Blocks.SLIME_BLOCK, slime);
        host.fill(Blocks.BEDROCK, bedrock);
        host.fill(Blocks.OBSIDIAN, obsidian);
        // span gives the box over both blocks, so each glue entity covers the origin stone and one
        // neighbour; the honey glue reuses that helper for its box.
        host.level.addFreshEntity(new SuperGlueEntity(host.level, SuperGlueEntity.span(ORIGIN, superGlued)));
        host.level.addFreshEntity(new HoneyGlueEntity(host.level, SuperGlueEntity.span(ORIGIN, honeyGlued)));

        ServerSubLevel subLevel = host.assemble(ORIGIN, obsidian, 10);

        // Five blocks moved and the mass is 5.0, one per block in this setup.
        assertEquals(5, subLevel.getPlot().getBlocks().size());
        assertEquals(5.0, subLevel.getMassTracker().getMass());
        // Every moved position must now be air in the world; the position string names the one
        // that fails.
        for (BlockPos moved : new BlockPos[] {ORIGIN, slime, heldBySlime, superGlued, honeyGlued}) {
            assertTrue(host.level.getBlockState(moved).isAir(), moved.toString());
        }
        // Bedrock and obsidian lie inside the box but stay in the world.
        assertTrue(host.level.getBlockState(bedrock).is(Blocks.BEDROCK));
        assertTrue(host.level.getBlockState(obsidian).is(Blocks.OBSIDIAN));
        assertTrue(host.level.getBlockState(plainNeighbour).is(Blocks.STONE));
        // A single sub-level exists afterwards, so the glued and slimed blocks joined the same one
        // instead of forming their own.
        assertEquals(1, SubLevelContainer.getContainer(host.level).getAllSubLevels().size());
    }

    @Test
    void assembleErrors() throws Exception {
        host.fill(Blocks.STONE, ORIGIN, new BlockPos(1, 0, 0), new BlockPos(2, 0, 0));
        // First pass: the box from x 0 to 2 covers all three stones with 2 on the top side, giving
        // area_too_big. Second pass: the box from x 5 to 6 holds no block, giving
        // no_movable_blocks.
        for (int[] box : new int[][] {{0, 2}, {5, 6}}) {
            SpellPiece trick = host.piece("trick_assemble_sublevel", 4, 4);
            host.vector(3, 4, Side.RIGHT, box[0], 0, 0);
            host.vector(5, 4, Side.LEFT, box[1], 0, 0);
            host.number(4, 3, 2);
            host.feed(trick, Side.LEFT, Side.RIGHT, Side.TOP);
            assertEquals(box[0] == 0 ? "psi_some_addition.spellerror.area_too_big"
                    : "psi_some_addition.spellerror.no_movable_blocks", host.castError());
        }

        // With 0 on the top side the spell fails to compile with nonpositiveinteger, so this check
        // happens before any cast.
        host.feed(host.piece("trick_assemble_sublevel", 4, 4), null, null, Side.TOP);
        host.number(4, 3, 0);
        SpellCompilationException error = assertThrows(SpellCompilationException.class, host::compile);
        assertEquals("psi.spellerror.nonpositiveinteger", error.getMessage());
    }

    @Test
    void disassemblePutsTheBlocksBackWithTheAnchorOnThePosition() throws Exception {
        host.fill(Blocks.STONE, ORIGIN);
        host.fill(Blocks.SLIME_BLOCK, new BlockPos(1, 0, 0));
        // The caster stands on the origin stone, which assembly leaves in place, so the tracked
        // sub-level piece at (2,4) later finds this sub-level.
        host.stand(0.5, 1, 0.5);
        ServerSubLevel subLevel = host.assemble(ORIGIN, new BlockPos(1, 0, 0), 2);

        SpellPiece trick = host.feed(host.piece("trick_disassemble_sublevel", 3, 4), Side.LEFT, Side.BOTTOM);
        host.trackedSubLevel(2, 4);
        host.vector(3, 5, Side.TOP, 10, 5, 10);
        host.cast(trick);

        BlockPos goal = new BlockPos(10, 5, 10);
        // The test does not fix which block is the anchor. If stone lands on the goal, the slime
        // must sit one block toward +x; otherwise slime is on the goal and stone one block toward
        // -x, so the pair keeps its x order.
        boolean stoneOnGoal = host.level.getBlockState(goal).is(Blocks.STONE);
        assertTrue(stoneOnGoal || host.level.getBlockState(goal).is(Blocks.SLIME_BLOCK));
        assertTrue(stoneOnGoal ? host.level.getBlockState(goal.offset(1, 0, 0)).is(Blocks.SLIME_BLOCK)
                : host.level.getBlockState(goal.offset(-1, 0, 0)).is(Blocks.STONE));
        // Disassembly removes the sub-level itself as well as emptying the level's container.
        assertTrue(subLevel.isRemoved());
        assertTrue(SubLevelContainer.getContainer(host.level).getAllSubLevels().isEmpty());
    }

    @Test
    void trackedSubLevelIsTheOneTheCasterStandsOn() throws Exception {
        ServerSubLevel subLevel = host.block(0, 0, 0);
        assertSame(subLevel, host.cast(host.trackedSubLevel(1, 0)));

        // At height 10 the caster's feet are out of the block's bounds, and the piece then gives
        // null rather than a cast error.
        host.stand(0.5, 10, 0.5);
        assertNull(host.cast(host.trackedSubLevel(1, 0)));
    }

    /**
     * Places the nearest-sub-level operator at (4,4), reading a point from the vector on its left
     * and 4 from the number above, and returns it so callers can cast it.
     */
    SpellPiece nearest(double x, double y, double z) throws Exception {
        host.vector(3, 4, Side.RIGHT, x, y, z);
        host.number(4, 3, 4);
        return host.feed(host.piece("operator_nearest_sublevel", 4, 4), Side.LEFT, Side.TOP);
    }

    @Test
    void nearestSubLevelToAPoint() throws Exception {
        host.block(0, 0, 0);
        ServerSubLevel near = host.block(6, 0, 0);
        host.stand(3, 1, 0);
        // From x 5, the block at 6 is closer than the one at 0, so it is the one returned.
        assertSame(near, host.cast(nearest(5, 0, 0)));

        // The point at -20 is about 23 blocks from the caster at x 3, inside Psi's 32-block reach,
        // but no sub-level is found near it.
        nearest(-20, 0, 0);
        assertEquals("psi_some_addition.spellerror.sublevel_not_found", host.castError());
        // The point at 40 is about 37 blocks from the caster, past that reach, so the error is
        // outsideradius instead.
        nearest(40, 0, 0);
        assertEquals("psi.spellerror.outsideradius", host.castError());
    }

    @Test
    void subLevelInLookDirection() throws Exception {
        host.block(0, 0, 0);
        // The origin block lies behind the caster at z 2.5, and this one lies 5.5 blocks ahead
        // along +z, so only this one is in view.
        ServerSubLevel ahead = host.block(0, 1, 8);
        host.stand(0.5, 0, 2.5);
        host.caster.setLookAngle(new Vec3(0, 0, 1));
        SpellPiece look = host.feed(host.piece("operator_sublevel_in_look_direction", 4, 4), Side.LEFT);
        // The caster selector sits at (3,4), the cell on the operator's left that it was fed from.
        host.piece("psi:selector_caster", 3, 4);
        assertSame(ahead, host.cast(look));

        // Facing +x, neither block is ahead, and the operator fails with sublevel_not_found rather
        // than returning null.
        host.caster.setLookAngle(new Vec3(1, 0, 0));
        host.feed(host.piece("operator_sublevel_in_look_direction", 4, 4), Side.LEFT);
        host.piece("psi:selector_caster", 3, 4);
        assertEquals("psi_some_addition.spellerror.sublevel_not_found", host.castError());
    }

    /** Two stones side by side along x assembled into one sub-level, the caster standing on it. */
    void twoStonesAlongX() throws Exception {
        host.fill(Blocks.STONE, ORIGIN, new BlockPos(1, 0, 0));
        host.stand(0.5, 1, 0.5);
        host.assemble(ORIGIN, new BlockPos(1, 0, 0), 2);
    }

    @Test
    void centerOfMassIsInTheWorld() throws Exception {
        twoStonesAlongX();
        host.trackedSubLevel(1, 0);
        // Cubes spanning x 0 to 1 and 1 to 2 have their middle at (1, 0.5, 0.5); assembly keeps
        // them in place, so the world point is the same.
        assertVector(1, 0.5, 0.5, host.cast(host.feed(host.piece("operator_sublevel_center_mass", 2, 0), Side.LEFT)));
    }

    @Test
    void distanceBetweenTwoSubLevels() throws Exception {
        host.block(0, 0, 0);
        host.block(3, 0, 4);
        host.stand(0, 1, 0);
        SpellPiece distance = host.feed(host.piece("operator_sublevel_distance", 4, 4), Side.LEFT, Side.RIGHT);
        // Each nearest operator reads its point from its outer side: (2,4) feeds the one at (3,4)
        // and (6,4) the one at (5,4); the distance operator at (4,4) reads both.
        host.feed(host.piece("operator_nearest_sublevel", 3, 4), Side.LEFT);
        host.vector(2, 4, Side.RIGHT, 0, 0, 0);
        host.feed(host.piece("operator_nearest_sublevel", 5, 4), Side.RIGHT);
        host.vector(6, 4, Side.LEFT, 3, 0, 4);
        // Single blocks at corners (0,0,0) and (3,0,4) are offset by (3, 0, 4), so matching points
        // on them lie sqrt(9 + 16) = 5 apart.
        assertEquals(5.0, (Double) host.cast(distance), 1e-9);
    }

    @Test
    void rotationInDegreesOfThePose() throws Exception {
        // Sets the pose's orientation in place; JOML's rotationYXZ takes the Y, X and Z angles in
        // that order, so the piece must report them per axis as x 10, y 30, z -20 degrees.
        host.block(0, 0, 0).logicalPose().orientation().rotationYXZ(Math.toRadians(30), Math.toRadians(10), Math.toRadians(-20));
        host.trackedSubLevel(1, 0);
        assertVector(10, 30, -20, host.cast(host.feed(host.piece("operator_sublevel_rotation", 2, 0), Side.LEFT)));
    }

    @Test
    void momentOfInertiaAboutAnAxis() throws Exception {
        twoStonesAlongX();
        host.trackedSubLevel(1, 4);
        // The axis (0, 3, 0) has length 3, yet the expected value is the one for the unit y axis,
        // so only its direction may count; a raw quadratic form would give 9 times as much.
        host.vector(2, 5, Side.TOP, 0, 3, 0);
        SpellPiece inertia = host.feed(host.piece("operator_sublevel_inertia_tensor", 2, 4), Side.LEFT, Side.BOTTOM);
        // Two unit cubes side by side along x, about the y axis: 2 * (1/6 + 0.5^2).
        assertEquals(2.0 / 6 + 0.5, (Double) host.cast(inertia), 1e-9);
    }

    @Test
    void linearImpulseGivesTheVelocity() throws Exception {
        ServerSubLevel subLevel = host.block(0, 0, 0);
        // Strength 3 along (2, 0, 0) must give a velocity of exactly 3 on a unit cube of mass 1,
        // so the direction's length of 2 must not scale the impulse.
        host.impulse("trick_sublevel_linear_impulse", 3, 2, 0, 0);
        // Casting the trick at (4,4) itself evaluates to the target sub-level's unique id.
        assertEquals(subLevel.getUniqueId(), host.cast(host.spell.grid[4][4]));

        host.trackedSubLevel(1, 0);
        assertVector(3, 0, 0, host.cast(host.feed(host.piece("operator_sublevel_linear_velocity", 2, 0), Side.LEFT)));
        // With no point given the impulse acts at the caster's feet, 0.5 above the center of mass.
        host.trackedSubLevel(1, 0);
        // The lever (0, 0.5, 0) crossed with the impulse (3, 0, 0) is a torque of (0, 0, -1.5),
        // and six times that for the cube's 1/6 inertia is -9 about z.
        assertVector(0, 0, -9, host.cast(host.feed(host.piece("operator_sublevel_angular_velocity", 2, 0), Side.LEFT)));
    }

    @Test
    void torqueImpulseGivesTheSpin() throws Exception {
        host.block(0, 0, 0);
        // Strength 2 about the axis (0, 5, 0) must be a torque of 2 about y, not 10, so the axis
        // length must not scale it either.
        host.impulse("trick_sublevel_torque_impulse", 2, 0, 5, 0);
        host.cast(host.spell.grid[4][4]);

        host.trackedSubLevel(1, 0);
        // A unit cube's inertia about its center is 1/6, so the spin is 6 times the torque.
        assertVector(0, 12, 0, host.cast(host.feed(host.piece("operator_sublevel_angular_velocity", 2, 0), Side.LEFT)));
    }

    @Test
    void impulseTricksCostFollowTheConstantStrength() throws Exception {
        for (String trick : new String[] {"trick_sublevel_linear_impulse", "trick_sublevel_torque_impulse"}) {
            host.impulse(trick, -3.7, 1, 0, 0);
            // Both tricks take strength -3.7 and must compile to potency 32 and cost 68.
            var meta = host.compile().metadata;
            assertEquals(20 + 3 * 4, meta.getStat(EnumSpellStat.POTENCY));
            assertEquals(20 + 3 * 16, meta.getStat(EnumSpellStat.COST));

            // A fresh spell clears the grid so that no piece from the impulse setup is left next
            // to the new trick.
            host.spell = new Spell();
            // Only the trick's second parameter is wired, to the distance operator placed above
            // it; the compile check rejects that non-constant input as nonpositiveinteger.
            host.feed(host.piece(trick, 4, 4), null, Side.TOP);
            host.piece("operator_sublevel_distance", 4, 3);
            assertEquals("psi.spellerror.nonpositiveinteger", assertThrows(SpellCompilationException.class, host::compile).getMessage());
            host.spell = new Spell();
        }
    }
}
