/*
 * Holds the registry path strings for the add-on's spell pieces; ModSpellPieces passes each one to
 * SPELL_PIECES.register, where it becomes the id under the psi_some_addition namespace. Operators
 * come first and tricks second, and each value is the lowercase form of its constant name, as
 * registry paths must be lowercase. The value of OPERATOR_ENTITY_SUBLEVEL is registered for the
 * class PieceOperatorTrackedSubLevel.
 */
package fr.obrodex.psi_some_addition.common.lib;

/**
 * Contains spell piece names/registry names.
 */
public class PsiAddPieceNames {
    // Operators
    public static final String OPERATOR_ENTITY_SUBLEVEL = "operator_entity_sublevel";
    public static final String OPERATOR_SUBLEVEL_CENTER_MASS = "operator_sublevel_center_mass";
    public static final String OPERATOR_SUBLEVEL_IN_LOOK_DIRECTION = "operator_sublevel_in_look_direction";
    public static final String OPERATOR_NEAREST_SUBLEVEL = "operator_nearest_sublevel";
    public static final String OPERATOR_SUBLEVEL_LINEAR_VELOCITY = "operator_sublevel_linear_velocity";
    public static final String OPERATOR_SUBLEVEL_ANGULAR_VELOCITY = "operator_sublevel_angular_velocity";
    public static final String OPERATOR_SUBLEVEL_ROTATION = "operator_sublevel_rotation";
    public static final String OPERATOR_SUBLEVEL_INERTIA_TENSOR = "operator_sublevel_inertia_tensor";
    public static final String OPERATOR_SUBLEVEL_DISTANCE = "operator_sublevel_distance";

    // Tricks
    public static final String TRICK_SUBLEVEL_LINEAR_IMPULSE = "trick_sublevel_linear_impulse";
    /**
     * Every trick name below, like every operator name above, is paired with a piece class that is
     * also listed in the sublevel_related advancement group.
     */
    public static final String TRICK_SUBLEVEL_TORQUE_IMPULSE = "trick_sublevel_torque_impulse";
    public static final String TRICK_ASSEMBLE_SUBLEVEL = "trick_assemble_sublevel";
    public static final String TRICK_DISASSEMBLE_SUBLEVEL = "trick_disassemble_sublevel";
    public static final String TRICK_TIME_FREEZE_SUBLEVEL = "trick_time_freeze_sublevel";
    public static final String TRICK_GRAVITY_FIELD = "trick_gravity_field";
}
