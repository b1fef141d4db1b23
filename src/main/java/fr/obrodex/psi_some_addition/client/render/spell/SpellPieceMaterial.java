/*
 * Declares the textures used to draw this mod's spell pieces, registered into Psi's client-side
 * spell piece material registry under this mod's namespace. Each constant is a deferred holder
 * whose Material points into the block atlas at the path spell/<name>, so the entry name and the
 * texture path always match. The main mod class attaches this register to the mod bus only on the
 * client.
 */
package fr.obrodex.psi_some_addition.client.render.spell;

import fr.obrodex.psi_some_addition.common.PsiSomeAddition;

import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import vazkii.psi.api.ClientPsiAPI;

public class SpellPieceMaterial {

    /**
     * This register must be attached to the mod event bus before its holders resolve, since
     * creating the holders below only queues entries.
     */
    public static final DeferredRegister<Material> SPELL_PIECE_MATERIAL = DeferredRegister.create(ClientPsiAPI.SPELL_PIECE_MATERIAL, PsiSomeAddition.MOD_ID);

    public static final DeferredHolder<Material, Material> OPERATOR_ENTITY_SUBLEVEL = registerMaterial("operator_entity_sublevel");

    public static final DeferredHolder<Material, Material> OPERATOR_SUBLEVEL_CENTER_MASS = registerMaterial("operator_sublevel_center_mass");
    public static final DeferredHolder<Material, Material> OPERATOR_SUBLEVEL_IN_LOOK_DIRECTION = registerMaterial("operator_sublevel_in_look_direction");
    public static final DeferredHolder<Material, Material> OPERATOR_NEAREST_SUBLEVEL = registerMaterial("operator_nearest_sublevel");
    public static final DeferredHolder<Material, Material> OPERATOR_SUBLEVEL_LINEAR_VELOCITY = registerMaterial("operator_sublevel_linear_velocity");
    public static final DeferredHolder<Material, Material> OPERATOR_SUBLEVEL_ANGULAR_VELOCITY = registerMaterial("operator_sublevel_angular_velocity");
    public static final DeferredHolder<Material, Material> OPERATOR_SUBLEVEL_ROTATION = registerMaterial("operator_sublevel_rotation");
    public static final DeferredHolder<Material, Material> OPERATOR_SUBLEVEL_INERTIA_TENSOR = registerMaterial("operator_sublevel_inertia_tensor");
    public static final DeferredHolder<Material, Material> OPERATOR_SUBLEVEL_DISTANCE = registerMaterial("operator_sublevel_distance");

    public static final DeferredHolder<Material, Material> TRICK_SUBLEVEL_LINEAR_IMPULSE = registerMaterial("trick_sublevel_linear_impulse");
    public static final DeferredHolder<Material, Material> TRICK_SUBLEVEL_TORQUE_IMPULSE = registerMaterial("trick_sublevel_torque_impulse");
    public static final DeferredHolder<Material, Material> TRICK_ASSEMBLE_SUBLEVEL = registerMaterial("trick_assemble_sublevel");
    public static final DeferredHolder<Material, Material> TRICK_DISASSEMBLE_SUBLEVEL = registerMaterial("trick_disassemble_sublevel");
    public static final DeferredHolder<Material, Material> TRICK_TIME_FREEZE_SUBLEVEL = registerMaterial("trick_time_freeze_sublevel");
    public static final DeferredHolder<Material, Material> TRICK_GRAVITY_FIELD = registerMaterial("trick_gravity_field");

    /**
     * The supplier runs when the registry fires, not when the class loads. For example,
     * "trick_gravity_field" gives the id psi_some_addition:trick_gravity_field and the texture
     * psi_some_addition:spell/trick_gravity_field in InventoryMenu.BLOCK_ATLAS.
     */
    private static DeferredHolder<Material, Material> registerMaterial(String name) {
        return SPELL_PIECE_MATERIAL.register(name,
                () -> new Material(InventoryMenu.BLOCK_ATLAS, location(name)));
    }

    /**
     * Adds the spell folder prefix, so "operator_sublevel_distance" becomes
     * psi_some_addition:spell/operator_sublevel_distance.
     */
    private static ResourceLocation location(String path) {
        return PsiSomeAddition.location("spell/" + path);
    }
}
