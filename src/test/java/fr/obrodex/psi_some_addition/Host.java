package fr.obrodex.psi_some_addition;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import fr.obrodex.psi_some_addition.common.PsiSomeAddition;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

import vazkii.psi.api.spell.Spell;
import vazkii.psi.api.spell.SpellCompilationException;
import vazkii.psi.api.spell.SpellContext;
import vazkii.psi.api.spell.SpellParam.Side;
import vazkii.psi.api.spell.SpellPiece;
import vazkii.psi.api.spell.SpellRuntimeException;
import vazkii.psi.common.spell.CompiledSpell;
import vazkii.psi.common.spell.constant.PieceConstantNumber;

/**
 * Does the host's part for the tests: loads the mod through the stand-in loader, runs a server,
 * and builds spells from the spell piece registry the way a player places pieces.
 */
public final class Host {
    /**
     * This field is shared by every Host and every test class. The first caller's dist and game
     * directory win, and later calls ignore theirs.
     */
    private static ModContainer mod;

    public final MinecraftServer server = new MinecraftServer();
    /**
     * Field initializers run in order and before the constructor. The level comes from the server
     * and the caster from the level, all before server.start().
     */
    public final ServerLevel level = server.overworld();
    public final ServerPlayer caster = new ServerPlayer(level);
    public Spell spell = new Spell();

    /** Loads the mod once per JVM (the host's registries are static). */
    public static synchronized ModContainer load(Dist dist, Path gameDir) throws Exception {
        if (mod == null) {
            mod = ModLoader.load(PsiSomeAddition.class, dist, gameDir);
        }
        return mod;
    }

    public Host() throws Exception {
        // The mod is loaded before the server starts, so the registries are filled when it runs.
        load(Dist.CLIENT, Path.of("target", "test-game"));
        server.start();
        level.addFreshEntity(caster);
    }

    public void fill(Block block, BlockPos... positions) {
        for (BlockPos pos : positions) {
            level.setBlockAndUpdate(pos, block.defaultBlockState());
        }
    }

    /** Places a piece by its registry id, "psi:..." or one of the mod's names. */
    public SpellPiece piece(String id, int x, int y) throws ReflectiveOperationException {
        // Ids with a colon are parsed as given. Any other id gets the mod's namespace.
        return spell.place(id.contains(":") ? ResourceLocation.parse(id) : PsiSomeAddition.location(id), x, y);
    }

    public SpellPiece number(int x, int y, double value) throws ReflectiveOperationException {
        PieceConstantNumber constant = (PieceConstantNumber) piece("psi:constant_number", x, y);
        constant.value = value;
        return constant;
    }

    /** A vector construct whose x, y and z constants sit on its other three sides. */
    public SpellPiece vector(int x, int y, Side out, double vx, double vy, double vz) throws ReflectiveOperationException {
        SpellPiece construct = piece("psi:operator_vector_construct", x, y);
        double[] values = {vx, vy, vz};
        int next = 0;
        // Sides are tried in this order, skipping out. The nth remaining side feeds param n and
        // takes values[n]. E.g. vector(3, 4, RIGHT, ...) puts x at (2, 4), y at (3, 3) and z at
        // (3, 5).
        for (Side side : new Side[] {Side.LEFT, Side.TOP, Side.BOTTOM, Side.RIGHT}) {
            if (side != out) {
                feed(construct, next, side);
                number(x + side.offx, y + side.offy, values[next++]);
            }
        }
        return construct;
    }

    /** The caster selector at (x - 1, y) feeding the tracked sub-level operator at (x, y). */
    public SpellPiece trackedSubLevel(int x, int y) throws ReflectiveOperationException {
        piece("psi:selector_caster", x - 1, y);
        return feed(piece("operator_entity_sublevel", x, y), Side.LEFT);
    }

    /** Sets the sides that feed a piece's params, in the order the piece declares them. */
    public SpellPiece feed(SpellPiece piece, Side... sides) {
        int index = 0;
        // This relies on paramSides iterating in declaration order. Sides beyond the params are
        // ignored, and a null leaves that param's side unchanged.
        for (var param : piece.paramSides.keySet()) {
            if (index < sides.length && sides[index] != null) {
                piece.paramSides.put(param, sides[index]);
            }
            index++;
        }
        return piece;
    }

    private void feed(SpellPiece piece, int index, Side side) {
        // The nulls before index leave those params untouched. E.g. index 2 gives {null, null,
        // side}.
        Side[] sides = new Side[index + 1];
        sides[index] = side;
        feed(piece, sides);
    }

    public CompiledSpell compile() throws SpellCompilationException {
        return new CompiledSpell(spell);
    }

    /** Compiles and casts the spell, then starts a new one; returns the result of the given piece. */
    public Object cast(SpellPiece result) throws SpellCompilationException, SpellRuntimeException {
        SpellContext context = compile().execute(new SpellContext(caster));
        // The grid is cleared after every cast, so the next piece calls start empty. The result is
        // still read from the context by the piece's old position.
        spell = new Spell();
        return context.evaluatedObjects[result.x][result.y];
    }

    /** The key of the SpellRuntimeException that ends the cast. */
    public String castError() throws SpellCompilationException {
        try {
            compile().execute(new SpellContext(caster));
            // Returns null when the cast succeeds. Compile errors still propagate, and the spell
            // is reset in every case.
            return null;
        } catch (SpellRuntimeException e) {
            return e.getMessage();
        } finally {
            spell = new Spell();
        }
    }

    /** Casts the assemble trick over the box and returns the sub-level it made. */
    public ServerSubLevel assemble(BlockPos from, BlockPos to, int maxBlocks) throws Exception {
        // Trick at (4, 4), from-vector on the left, to-vector on the right, block limit on top.
        // The cast yields the new sub-level's UUID.
        SpellPiece trick = piece("trick_assemble_sublevel", 4, 4);
        vector(3, 4, Side.RIGHT, from.getX(), from.getY(), from.getZ());
        vector(5, 4, Side.LEFT, to.getX(), to.getY(), to.getZ());
        number(4, 3, maxBlocks);
        feed(trick, Side.LEFT, Side.RIGHT, Side.TOP);
        return subLevel((UUID) cast(trick));
    }

    /** One stone block assembled at the position, with the caster standing on it. */
    public ServerSubLevel block(int x, int y, int z) throws Exception {
        BlockPos pos = new BlockPos(x, y, z);
        fill(Blocks.STONE, pos);
        // The caster stands centered on top of the block.
        stand(x + 0.5, y + 1, z + 0.5);
        return assemble(pos, pos, 1);
    }

    /** An impulse trick at (4, 4) on the caster's sub-level, with a constant strength and a vector. */
    public SpellPiece impulse(String trick, double strength, double x, double y, double z) throws Exception {
        // The tracked sub-level sits on the left at (3, 4), with its caster selector at (2, 4).
        // The strength is on top and the vector on the right.
        trackedSubLevel(3, 4);
        number(4, 3, strength);
        vector(5, 4, Side.LEFT, x, y, z);
        return feed(piece(trick, 4, 4), Side.LEFT, Side.TOP, Side.RIGHT);
    }

    public ServerSubLevel subLevel(UUID id) {
        // Throws if no sub-level in the level has the id.
        return SubLevelContainer.getContainer(level).getAllSubLevels().stream()
                .filter(subLevel -> subLevel.getUniqueId().equals(id)).findFirst().orElseThrow();
    }

    public void stand(double x, double y, double z) {
        caster.setPos(x, y, z);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }
}
