/*
 * Registers one creative-mode tab during the mod-bus RegisterEvent. The tab lists the four addon
 * CAD parts, a CAD built from them and three Create items. It is built inside the register
 * callback. Its icon and contents read the deferred item holders through suppliers, so those items
 * must already be registered by the time the tab is shown.
 */
package fr.obrodex.psi_some_addition.common.core;

import com.simibubi.create.AllItems;

import fr.obrodex.psi_some_addition.common.item.base.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

import vazkii.psi.common.item.ItemCAD;

@EventBusSubscriber(modid = "psi_some_addition", bus = EventBusSubscriber.Bus.MOD)
public class PsiAdditionCreativeTab {
    /**
     * Public so code outside this class can refer to the tab by the same key it is registered
     * under.
     */
    public static final ResourceKey<CreativeModeTab> PSI_ADDITION_CREATIVE_TAB = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            ResourceLocation.fromNamespaceAndPath("psi_some_addition", "creative_tab")
    );

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // RegisterEvent fires once for each registry, and this callback runs only for the
        // creative-mode-tab registry, so the tab is built once and never for other registries.
        event.register(Registries.CREATIVE_MODE_TAB, creativeModeTabRegisterHelper -> {
            CreativeModeTab psiAdditionCreativeTab = CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.psi_some_addition"))
                    .icon(() -> new ItemStack(ModItems.cadAssemblyExample.get()))
                    .displayItems((itemDisplayParameters, output) -> {
                        output.accept(ModItems.cadAssemblyExample.get());
                        output.accept(ModItems.cadBatteryExample.get());
                        output.accept(ModItems.cadSocketExample.get());
                        output.accept(ModItems.cadCoreExample.get());
                        // Adds a finished CAD made by Psi's makeCAD from fresh stacks of the four
                        // addon parts, so the tab shows a complete device as well as its parts;
                        // the array order is assembly, core, socket, battery.
                        output.accept(ItemCAD.makeCAD(new ItemStack[]{
                                new ItemStack(ModItems.cadAssemblyExample.get()),
                                new ItemStack(ModItems.cadCoreExample.get()),
                                new ItemStack(ModItems.cadSocketExample.get()),
                                new ItemStack(ModItems.cadBatteryExample.get())
                        }));
                        // These Create items are the ingredients or outputs of the addon's
                        // mechanical crafting and mixing recipes: shadow steel and refined
                        // radiance go into the assembly, and chromatic compound comes out of the
                        // mixer.
                        output.accept(AllItems.SHADOW_STEEL);
                        output.accept(AllItems.REFINED_RADIANCE);
                        output.accept(AllItems.CHROMATIC_COMPOUND);
                    })
                    .build();

            creativeModeTabRegisterHelper.register(
                    PSI_ADDITION_CREATIVE_TAB,
                    psiAdditionCreativeTab
            );
        });
    }
}
