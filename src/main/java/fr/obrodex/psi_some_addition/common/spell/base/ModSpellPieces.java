/*
 * Registers the add-on's fifteen spell piece classes and one advancement group that lists all of
 * them, using two NeoForge deferred registers bound to Psi's spell piece and advancement group
 * registries under the psi_some_addition namespace. The two registers are declared before the
 * holders, and Java runs static initializers in textual order, so each holder's register call
 * finds its register already built. The suppliers only return classes and run when the registry
 * event fires, after which each DeferredHolder resolves to its entry. Nothing is registered unless
 * SPELL_PIECES and ADVANCEMENT_GROUPS are attached to the mod event bus with register(IEventBus)
 * before that event.
 */
package fr.obrodex.psi_some_addition.common.spell.base;

import fr.obrodex.psi_some_addition.common.lib.LibPieceGroups;
import fr.obrodex.psi_some_addition.common.lib.PsiAddPieceNames;
import fr.obrodex.psi_some_addition.common.spell.operator.sublevel.PieceOperatorNearestSublevel;
import fr.obrodex.psi_some_addition.common.spell.operator.sublevel.PieceOperatorSublevelAngularVelocity;
import fr.obrodex.psi_some_addition.common.spell.operator.sublevel.PieceOperatorSublevelCenterMass;
import fr.obrodex.psi_some_addition.common.spell.operator.sublevel.PieceOperatorSublevelDistance;
import fr.obrodex.psi_some_addition.common.spell.operator.sublevel.PieceOperatorSublevelInLookDirection;
import fr.obrodex.psi_some_addition.common.spell.operator.sublevel.PieceOperatorSublevelInertiaTensor;
import fr.obrodex.psi_some_addition.common.spell.operator.sublevel.PieceOperatorSublevelLinearVelocity;
import fr.obrodex.psi_some_addition.common.spell.operator.sublevel.PieceOperatorSublevelRotation;
import fr.obrodex.psi_some_addition.common.spell.operator.sublevel.PieceOperatorTrackedSubLevel;
import fr.obrodex.psi_some_addition.common.spell.trick.sublevel.PieceTrickAssembleSublevel;
import fr.obrodex.psi_some_addition.common.spell.trick.sublevel.PieceTrickDisassembleSublevel;
import fr.obrodex.psi_some_addition.common.spell.trick.sublevel.PieceTrickGravityField;
import fr.obrodex.psi_some_addition.common.spell.trick.sublevel.PieceTrickSubLevelLinearImpulse;
import fr.obrodex.psi_some_addition.common.spell.trick.sublevel.PieceTrickSubLevelTorqueImpulse;
import fr.obrodex.psi_some_addition.common.spell.trick.sublevel.PieceTrickTimeFreezeSublevel;

import java.util.Arrays;
import java.util.Collection;

import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import vazkii.psi.api.PsiAPI;
import vazkii.psi.api.spell.SpellPiece;

/**
* Spell pieces registry
* All spell pieces and their advancement group are registered here.
*/
public class ModSpellPieces {
	// Spell Pieces
	public static final DeferredRegister<Class<? extends SpellPiece>> SPELL_PIECES =
			DeferredRegister.create(PsiAPI.SPELL_PIECE_REGISTRY_TYPE_KEY, "psi_some_addition");
	// Group Registry
	public static final DeferredRegister<Collection<Class<? extends SpellPiece>>> ADVANCEMENT_GROUPS =
			DeferredRegister.create(PsiAPI.ADVANCEMENT_GROUP_REGISTRY_KEY, "psi_some_addition");

	////////////////////////////////////////////////Pieces Declarations////////////////////////

	// Operators

	// Tracked sublevel of entity
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceOperatorTrackedSubLevel>> OPERATOR_ENTITY_SUBLEVEL = SPELL_PIECES
			.register(PsiAddPieceNames.OPERATOR_ENTITY_SUBLEVEL, () -> PieceOperatorTrackedSubLevel.class);

	// Sublevel center of mass values
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceOperatorSublevelCenterMass>> OPERATOR_SUBLEVEL_CENTER_MASS = SPELL_PIECES
			.register(PsiAddPieceNames.OPERATOR_SUBLEVEL_CENTER_MASS, () -> PieceOperatorSublevelCenterMass.class);

	// Looking for a sublevel
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceOperatorSublevelInLookDirection>> OPERATOR_SUBLEVEL_IN_LOOK_DIRECTION = SPELL_PIECES
			.register(PsiAddPieceNames.OPERATOR_SUBLEVEL_IN_LOOK_DIRECTION, () -> PieceOperatorSublevelInLookDirection.class);

	// Getting the nearest sublevel
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceOperatorNearestSublevel>> OPERATOR_NEAREST_SUBLEVEL = SPELL_PIECES
			.register(PsiAddPieceNames.OPERATOR_NEAREST_SUBLEVEL, () -> PieceOperatorNearestSublevel.class);

	// Sublevel Linear and Angular Velocities
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceOperatorSublevelLinearVelocity>> OPERATOR_SUBLEVEL_LINEAR_VELOCITY = SPELL_PIECES
			.register(PsiAddPieceNames.OPERATOR_SUBLEVEL_LINEAR_VELOCITY, () -> PieceOperatorSublevelLinearVelocity.class);
	/**
	 * Each holder's second type argument is the concrete piece class, so code reading this field
	 * gets Class<PieceOperatorSublevelAngularVelocity> without a cast, while the registry itself
	 * only knows Class<? extends SpellPiece>. The id becomes
	 * psi_some_addition:operator_sublevel_angular_velocity, taken from the name constant.
	 */
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceOperatorSublevelAngularVelocity>> OPERATOR_SUBLEVEL_ANGULAR_VELOCITY = SPELL_PIECES
			.register(PsiAddPieceNames.OPERATOR_SUBLEVEL_ANGULAR_VELOCITY, () -> PieceOperatorSublevelAngularVelocity.class);

	// Sublevel orientation
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceOperatorSublevelRotation>> OPERATOR_SUBLEVEL_ROTATION = SPELL_PIECES
			.register(PsiAddPieceNames.OPERATOR_SUBLEVEL_ROTATION, () -> PieceOperatorSublevelRotation.class);

	// Get a sub level inertia matrix
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceOperatorSublevelInertiaTensor>> OPERATOR_SUBLEVEL_INERTIA_TENSOR = SPELL_PIECES
			.register(PsiAddPieceNames.OPERATOR_SUBLEVEL_INERTIA_TENSOR, () -> PieceOperatorSublevelInertiaTensor.class);

	// Distance between two sublevels
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceOperatorSublevelDistance>> OPERATOR_SUBLEVEL_DISTANCE = SPELL_PIECES
			.register(PsiAddPieceNames.OPERATOR_SUBLEVEL_DISTANCE, () -> PieceOperatorSublevelDistance.class);


	// Tricks

	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceTrickSubLevelLinearImpulse>> TRICK_SUBLEVEL_LINEAR_IMPULSE = SPELL_PIECES
			.register(PsiAddPieceNames.TRICK_SUBLEVEL_LINEAR_IMPULSE, () -> PieceTrickSubLevelLinearImpulse.class);
	/**
	 * Reusing a name already registered on SPELL_PIECES makes register throw, and so does
	 * registering after the registry event has fired, so every holder must stay a static field
	 * with a distinct PsiAddPieceNames constant. The registry stores the Class object itself, not
	 * a piece instance.
	 */
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceTrickSubLevelTorqueImpulse>> TRICK_SUBLEVEL_TORQUE_IMPULSE = SPELL_PIECES
			.register(PsiAddPieceNames.TRICK_SUBLEVEL_TORQUE_IMPULSE, () -> PieceTrickSubLevelTorqueImpulse.class);
	/**
	 * The assemble and disassemble tricks are registered as two separate classes under two ids, so
	 * each appears on its own in the registry and in the sublevel_related group below.
	 */
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceTrickAssembleSublevel>> TRICK_ASSEMBLE_SUBLEVEL = SPELL_PIECES
			.register(PsiAddPieceNames.TRICK_ASSEMBLE_SUBLEVEL, () -> PieceTrickAssembleSublevel.class);
	/**
	 * Evaluating the class literal in the supplier does not initialize the piece class or create
	 * an instance, so registration runs none of the trick's code.
	 */
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceTrickDisassembleSublevel>> TRICK_DISASSEMBLE_SUBLEVEL = SPELL_PIECES
			.register(PsiAddPieceNames.TRICK_DISASSEMBLE_SUBLEVEL, () -> PieceTrickDisassembleSublevel.class);
	/**
	 * The time freeze trick's id is psi_some_addition:trick_time_freeze_sublevel; changing the
	 * string in PsiAddPieceNames changes this id, and the old id then names nothing in this
	 * registry.
	 */
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceTrickTimeFreezeSublevel>> TRICK_TIME_FREEZE_SUBLEVEL = SPELL_PIECES
			.register(PsiAddPieceNames.TRICK_TIME_FREEZE_SUBLEVEL, () -> PieceTrickTimeFreezeSublevel.class);
	/**
	 * A new piece needs a constant in PsiAddPieceNames, a holder here and, to belong to the
	 * sublevel_related group, an entry in the Arrays.asList below; the group lists the classes
	 * directly rather than the holders, so a class registered above but left out of that list is
	 * not in the group. The group value is the fixed-size list returned by Arrays.asList,
	 * registered under the name from LibPieceGroups.
	 */
	public static final DeferredHolder<Class<? extends SpellPiece>, Class<PieceTrickGravityField>> TRICK_GRAVITY_FIELD = SPELL_PIECES
			.register(PsiAddPieceNames.TRICK_GRAVITY_FIELD, () -> PieceTrickGravityField.class);

	// Groups definition
	public static final DeferredHolder<Collection<Class<? extends SpellPiece>>, Collection<Class<? extends SpellPiece>>> SUBLEVEL = ADVANCEMENT_GROUPS
			.register(LibPieceGroups.SUBLEVEL_RELATED, () -> Arrays.asList(
					PieceOperatorTrackedSubLevel.class,
					PieceOperatorSublevelCenterMass.class,
					PieceOperatorSublevelInLookDirection.class,
					PieceOperatorNearestSublevel.class,
					PieceOperatorSublevelLinearVelocity.class,
					PieceOperatorSublevelAngularVelocity.class,
					PieceOperatorSublevelRotation.class,
					PieceOperatorSublevelInertiaTensor.class,
					PieceOperatorSublevelDistance.class,
					PieceTrickSubLevelLinearImpulse.class,
					PieceTrickSubLevelTorqueImpulse.class,
					PieceTrickAssembleSublevel.class,
					PieceTrickDisassembleSublevel.class,
					PieceTrickTimeFreezeSublevel.class,
					PieceTrickGravityField.class));



}
