// Stand-in for FML's mod loading: constructs a mod for a side and a game folder and runs its start-up events.
package net.neoforged.fml;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {

    private ModLoader() {
    }

    /** Loads a mod class the way the game does; registries are static, so once per JVM. */
    public static ModContainer load(Class<?> modClass, Dist dist, Path gameDir) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        IEventBus modBus = new EventBus();
        ModContainer container = new ModContainer(modId, modBus);
        modClass.getConstructor(IEventBus.class, Dist.class, ModContainer.class).newInstance(modBus, dist, container);
        subscribeAll(modClass, modId, dist, modBus);

        // Touching BuiltInRegistries creates the game's registries, so each gets its RegisterEvent.
        BuiltInRegistries.ITEM.key();
        for (Registry<?> registry : Registry.all()) {
            modBus.post(new RegisterEvent(registry));
        }
        for (ModConfig config : container.getConfigs()) {
            loadConfig(config, gameDir.resolve("config").resolve(config.getFileName()));
            modBus.post(new ModConfigEvent.Loading(config));
        }
        modBus.post(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
        }
        return container;
    }

    /** The data run: posts GatherDataEvent on the mod bus, then runs every provider into the folder. */
    public static void runData(ModContainer container, Path outputFolder) {
        DataGenerator generator = new DataGenerator(outputFolder);
        // The lookup is an empty HolderLookup.Provider, unlike a NeoForge data run, where it gives
        // access to the game's registries.
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(new HolderLookup.Provider() {
        });
        container.getEventBus().post(new GatherDataEvent(generator, lookup));
        generator.run();
    }

    private static void subscribeAll(Class<?> modClass, String modId, Dist dist, IEventBus modBus) throws Exception {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> classFiles;
        try (Stream<Path> walk = Files.walk(root)) {
            classFiles = walk.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path file : classFiles) {
            String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
            Class<?> type;
            try {
                type = Class.forName(name.substring(0, name.length() - ".class".length()), false, modClass.getClassLoader());
            } catch (LinkageError e) {
                continue;
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
    }

    /** Reads `key = value` lines; writes the defaults when the file is absent. */
    private static void loadConfig(ModConfig config, Path file) throws IOException {
        List<ModConfigSpec.ConfigValue<?>> values = config.getSpec().getValues();
        if (!Files.exists(file)) {
            StringBuilder text = new StringBuilder();
            for (ModConfigSpec.ConfigValue<?> value : values) {
                if (!value.comment.isEmpty()) {
                    text.append("# ").append(value.comment).append('\n');
                }
                text.append(value.path).append(" = ").append(value.defaultValue).append('\n');
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, text, StandardCharsets.UTF_8);
        }
        Map<String, String> read = new HashMap<>();
        // Only flat key = value lines are read, with no TOML sections, quoting or typing, unlike
        // NeoForge, which parses the whole file as TOML.
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            int equals = line.indexOf('=');
            if (!line.isBlank() && !line.strip().startsWith("#") && equals > 0) {
                read.put(line.substring(0, equals).strip(), line.substring(equals + 1).strip());
            }
        }
        for (ModConfigSpec.ConfigValue<?> value : values) {
            if (read.containsKey(value.path)) {
                value.load(read.get(value.path));
            }
        }
    }
}
