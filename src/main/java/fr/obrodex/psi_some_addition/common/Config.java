/*
 * Builds a spec with one boolean entry, "debug", which defaults to false. When that spec loads,
 * its value is copied into a public static field for quick reads.
 */
package fr.obrodex.psi_some_addition.common;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The COMMON config, kept in config/psi_some_addition-common.toml.
 */
@EventBusSubscriber(modid = PsiSomeAddition.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue DEBUG = BUILDER
            .comment("Allows the gravity field debug window")
            .define("debug", false);

    /**
     * Built after DEBUG is defined on BUILDER, so the entry is part of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    public static boolean debug;

    @SubscribeEvent
    static void onLoad(ModConfigEvent.Loading event) {
        // Loading events for other configs are ignored; until this spec loads, debug keeps its
        // default of false.
        if (event.getConfig().getSpec() == SPEC) {
            debug = DEBUG.get();
        }
    }
}
