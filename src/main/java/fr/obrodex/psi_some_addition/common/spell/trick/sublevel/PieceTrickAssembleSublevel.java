/*
 * Builds a sable sublevel from world blocks and returns its unique id. The blocks are the movable
 * ones inside the box spanned by two corner vectors, plus blocks joined to them by slime or honey
 * blocks or by glue entities. At compile time, addToMetadata charges 4 potency and 20 cost per
 * allowed block, using the max-blocks parameter capped at 4096. At run time, execute checks the
 * corners and the casting radius, then calls collectBlocks. collectBlocks filters candidates
 * through isBlockMovable and grows the set through isConnected. The collected set is then passed,
 * with an arbitrary anchor and its bounding box, to SubLevelAssemblyHelper.
 */
package fr.obrodex.psi_some_addition.common.spell.trick.sublevel;

import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.content.contraptions.glue.SuperGlueEntity;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.simulated_team.simulated.content.entities.honey_glue.HoneyGlueEntity;
import dev.simulated_team.simulated.index.SimTags;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;

import vazkii.psi.api.internal.Vector3;
import vazkii.psi.api.spell.EnumSpellStat;
import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellCompilationException;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellMetadata;
import vazkii.psi.api.spell.SpellParam;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.api.spell.StatLabel;
import vazkii.psi.api.spell.param.ParamNumber;
import vazkii.psi.api.spell.param.ParamVector;
import vazkii.psi.api.spell.piece.PieceTrick;

public class PieceTrickAssembleSublevel extends PieceTrick {

    SpellParam<Vector3> firstCorner;
    SpellParam<Vector3> secondCorner;
    SpellParam<Number> maxBlocksMoved;

    /**
     * Cap shared by the compile-time stats and by execute, so the charged block count and the real
     * limit stay equal.
     */
    private static final int MAX_BLOCKS_HARD_LIMIT = 4096;

    public PieceTrickAssembleSublevel(Spell spell) {
        super(spell);
        setStatLabel(EnumSpellStat.POTENCY,
                new StatLabel("psi_some_addition.spellparam.max_blocks_moved", true).mul(4));

        setStatLabel(EnumSpellStat.COST,
                new StatLabel("psi_some_addition.spellparam.max_blocks_moved", true).mul(20));

    }

    @Override
    public void initParams() {
        addParam(firstCorner = new ParamVector("psi.spellparam.vector1", SpellParam.BLUE, false, false));
        addParam(secondCorner = new ParamVector("psi.spellparam.vector2", SpellParam.BLUE, false, false));
        addParam(maxBlocksMoved = new ParamNumber("psi_some_addition.spellparam.max_blocks_moved",
                SpellParam.BLUE,
                false, false));
    }

    @Override
    public void addToMetadata(SpellMetadata meta) throws SpellCompilationException {
        super.addToMetadata(meta);

        // The max-blocks value must be known when the spell compiles; a missing or non-positive
        // value fails compilation.
        Number max_blocks_moved = this.<Number>getParamEvaluation(maxBlocksMoved);

        if (max_blocks_moved != null && max_blocks_moved.intValue() > 0) {
            // Example: 10 blocks gives potency 40 and cost 200; 5000 is capped to 4096, giving
            // potency 16384 and cost 81920.
            int blocks = Math.min(max_blocks_moved.intValue(), MAX_BLOCKS_HARD_LIMIT);
            meta.addStat(EnumSpellStat.POTENCY, blocks * 4);
            meta.addStat(EnumSpellStat.COST, blocks * 20);

        } else
            throw new SpellCompilationException("psi.spellerror.nonpositiveinteger", x, y);

    }

    @Override
    public Object execute(SpellContext context) throws SpellRuntimeException {
        var player = context.caster;
        var level = (ServerLevel) player.level();
        Vector3 first_corner = getParamValue(context, firstCorner);
        Vector3 second_corner = getParamValue(context, secondCorner);
        Number max_blocks_moved = getParamValue(context, maxBlocksMoved);

        if (first_corner == null || second_corner == null)
            throw new SpellRuntimeException("psi.spellerror.nullvector");

        if (!context.isInRadius(first_corner) || !context.isInRadius(second_corner))
            throw new SpellRuntimeException(SpellRuntimeException.OUTSIDE_RADIUS);

        BlockPos firstPos = first_corner.toBlockPos();
        BlockPos secondPos = second_corner.toBlockPos();
        // The same cap applies at run time, so a spell that supplies 5000 still collects at most
        // 4096 blocks.
        int maxBlocks = Math.min(max_blocks_moved.intValue(), MAX_BLOCKS_HARD_LIMIT);

        ObjectOpenHashSet<BlockPos> blocks = collectBlocks(level, firstPos, secondPos, maxBlocks);

        if (blocks.isEmpty()) {
            throw new SpellRuntimeException("psi_some_addition.spellerror.no_movable_blocks");
        }

        // Check if the area is too big (safety limit)
        if (blocks.size() > maxBlocks) {
            // Only the box scan in collectBlocks can return more than maxBlocks, stopping at
            // maxBlocks + 1. The neighbour expansion never grows past maxBlocks. So this error
            // means the box itself holds too many movable blocks.
            throw new SpellRuntimeException("psi_some_addition.spellerror.area_too_big");
        }

        // The anchor is whichever element the hash set iterates first, not a corner. get() cannot
        // fail because the empty case was rejected above.
        BlockPos anchor = blocks.stream().findFirst().get();
        // The bounds cover the whole collected set, which can reach past the two corners through
        // sticky or glued neighbours.
        BoundingBox3i bounds = BoundingBox3i.from(blocks);

        var subLevel = SubLevelAssemblyHelper.assembleBlocks(level, anchor, blocks, bounds);

        // A null result from assembly is reported to the caster with the same area_too_big error
        // as an oversized box.
        if (subLevel == null) {
            throw new SpellRuntimeException("psi_some_addition.spellerror.area_too_big");
        }

        // The new sublevel's unique id becomes the result this trick hands back to the spell.
        return subLevel.getUniqueId();
    }

    /**
     * Collects the movable blocks inside the box, then grows the set through
     * sticky-block and glue connections until maxBlocks is reached.
     */
    private ObjectOpenHashSet<BlockPos> collectBlocks(ServerLevel level, BlockPos first, BlockPos second,
            int maxBlocks) {
        // Sorting each axis lets the corners come in any order. Example: (5,0,2) and (1,3,2) give
        // x 1..5, y 0..3, z 2..2, with both ends included.
        int minX = Math.min(first.getX(), second.getX());
        int minY = Math.min(first.getY(), second.getY());
        int minZ = Math.min(first.getZ(), second.getZ());
        int maxX = Math.max(first.getX(), second.getX());
        int maxY = Math.max(first.getY(), second.getY());
        int maxZ = Math.max(first.getZ(), second.getZ());

        ObjectOpenHashSet<BlockPos> blocks = new ObjectOpenHashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();

        // First, add all blocks in the rectangle that are "assemblable"
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);

                    // Only add blocks that are movable
                    if (!state.isAir() && isBlockMovable(state, level, pos)) {
                        blocks.add(pos);
                        queue.add(pos);

                        // Already over the limit, no need to look further
                        if (blocks.size() > maxBlocks) {
                            // Returning at maxBlocks + 1 blocks skips the rest of the box and lets
                            // execute detect the overflow by size.
                            return blocks;
                        }
                    }
                }
            }
        }

        // Now expand from these blocks (BFS) through connected neighbours
        while (!queue.isEmpty() && blocks.size() < maxBlocks) {
            BlockPos pos = queue.poll();

            for (Direction direction : Direction.values()) {
                BlockPos adjacent = pos.relative(direction);

                // Already in our set, skip
                if (blocks.contains(adjacent)) {
                    continue;
                }

                BlockState state = level.getBlockState(adjacent);
                if (state.isAir() || !isBlockMovable(state, level, adjacent)) {
                    continue;
                }

                // Check size limit before adding
                if (blocks.size() >= maxBlocks) {
                    // The break leaves only the direction loop; the while condition then ends the
                    // search, because the set is exactly at maxBlocks.
                    break;
                }

                BlockState currentState = level.getBlockState(pos);
                // Being adjacent is not enough: two plain stone blocks that touch are not joined
                // unless a sticky block or a glue entity links them.
                if (isConnected(currentState, state, direction, pos, adjacent, level)) {
                    blocks.add(adjacent);
                    queue.add(adjacent);
                }
            }
        }

        return blocks;
    }

    /**
     * Determines if two blocks are connected physically (sticky blocks) or by
     * glue.
     */
    private boolean isConnected(BlockState from, BlockState to, Direction direction, BlockPos fromPos,
            BlockPos toPos, Level level) {
        // Sticky blocks hold their neighbours
        if (hasStickyBlockConnection(from, to, direction)) {
            return true;
        }

        // Glue entities between positions
        if (hasGlueConnection(fromPos, toPos, level)) {
            return true;
        }

        return false;
    }

    /**
     * Check if blocks are connected by sticky mechanics (slime/honey)
     */
    private boolean hasStickyBlockConnection(BlockState from, BlockState to, Direction direction) {
        // Only sticky blocks can create physical connections
        if (!isStickyBlock(from) && !isStickyBlock(to)) {
            return false;
        }

        if (BlockMovementChecks.isBrittle(from) || BlockMovementChecks.isBrittle(to)) {
            return false;
        }

        if (from.getPistonPushReaction() == PushReaction.PUSH_ONLY ||
                to.getPistonPushReaction() == PushReaction.PUSH_ONLY) {
            return false;
        }

        if (BlockMovementChecks.isNotSupportive(from, direction) ||
                BlockMovementChecks.isNotSupportive(to, direction.getOpposite())) {
            return false;
        }

        return true;
    }

    /**
     * Check if there are SuperGlue or HoneyGlue entities between two positions
     */
    private boolean hasGlueConnection(BlockPos pos1, BlockPos pos2, Level level) {
        // The search box spans both positions widened by one block on every side. A glue entity
        // counts only if it contains both positions.
        AABB searchBox = SuperGlueEntity.span(pos1, pos2).inflate(1);

        // Check for SuperGlue entities
        List<SuperGlueEntity> superGlues = level.getEntitiesOfClass(SuperGlueEntity.class, searchBox);
        for (SuperGlueEntity glue : superGlues) {
            if (glue.contains(pos1) && glue.contains(pos2)) {
                return true;
            }
        }

        // Check for HoneyGlue entities
        List<HoneyGlueEntity> honeyGlues = level.getEntitiesOfClass(HoneyGlueEntity.class, searchBox);
        // Honey glue is checked only after no super glue entity has matched.
        for (HoneyGlueEntity glue : honeyGlues) {
            if (glue.contains(pos1) && glue.contains(pos2)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check if a block can be moved and assembled
     */
    private boolean isBlockMovable(BlockState state, Level level, BlockPos pos) {
        // Check if block is unbreakable (e.g. bedrock)
        if (state.getDestroySpeed(level, pos) == -1) {
            return false;
        }

        // Check SimTags for non-movable blocks
        if (state.is(SimTags.Blocks.NON_MOVABLE)) {
            return false;
        }

        // Brittle blocks are not movable
        if (BlockMovementChecks.isBrittle(state)) {
            return false;
        }

        // Blocks that refuse piston movement
        if (state.getPistonPushReaction() == PushReaction.BLOCK) {
            return false;
        }

        // Blocks holding a fluid need a movable, non-air block below them
        if (!state.getFluidState().isEmpty()) {
            BlockState below = level.getBlockState(pos.below());
            if (below.isAir() || !isBlockMovable(below, level, pos.below())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Check if a block is a sticky block (slime or honey)
     */
    private boolean isStickyBlock(BlockState state) {
        // Only the vanilla slime and honey blocks count as sticky here.
        return state.is(net.minecraft.world.level.block.Blocks.SLIME_BLOCK) ||
                state.is(net.minecraft.world.level.block.Blocks.HONEY_BLOCK);
    }
}
