// Stand-in for Psi's PsiAPI: the keys of the spell piece and piece group registries. Psi's own
// pieces that a player uses as inputs are put into the spell piece registry here.
package vazkii.psi.api;

import java.util.Collection;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import vazkii.psi.api.spell.SpellPiece;
import vazkii.psi.common.spell.constant.PieceConstantNumber;
import vazkii.psi.common.spell.operator.vector.PieceOperatorVectorConstruct;
import vazkii.psi.common.spell.selector.PieceSelectorCaster;

public final class PsiAPI {
    public static final ResourceKey<Registry<Class<? extends SpellPiece>>> SPELL_PIECE_REGISTRY_TYPE_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("psi", "spell_piece_registry_type"));
    public static final ResourceKey<Registry<Collection<Class<? extends SpellPiece>>>> ADVANCEMENT_GROUP_REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("psi", "advancement_group"));

    static {
        Registry<Class<? extends SpellPiece>> pieces = Registry.of(SPELL_PIECE_REGISTRY_TYPE_KEY);
        Registry.register(pieces, ResourceLocation.fromNamespaceAndPath("psi", "constant_number"), PieceConstantNumber.class);
        Registry.register(pieces, ResourceLocation.fromNamespaceAndPath("psi", "selector_caster"), PieceSelectorCaster.class);
        Registry.register(pieces, ResourceLocation.fromNamespaceAndPath("psi", "operator_vector_construct"), PieceOperatorVectorConstruct.class);
    }
}
