// Stand-in for the game's dedicated server: a world folder, the online players, the command tree and the ticks.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final Path world;
    private final class_3324 players = new class_3324();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path world, String... playerNames) throws IOException {
        this.world = Files.createDirectories(world);
        for (String name : playerNames) players.players.add(new class_3222(name));
        CommandRegistrationCallback.EVENT.handlers.forEach(
                callback -> callback.register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED));
        ServerLifecycleEvents.SERVER_STARTING.handlers.forEach(handler -> handler.onServerStarting(this));
    }

    public Path method_27050(class_5218 folder) {
        return world.resolve(folder.path());
    }

    public class_3324 method_3760() {
        return players;
    }

    public void tick() {
        ServerTickEvents.END_SERVER_TICK.handlers.forEach(handler -> handler.onEndTick(this));
    }

    public void stop() {
        // Only the stopping handlers run; the game's server also saves and stops ticking, while
        // tick can still be called here.
        ServerLifecycleEvents.SERVER_STOPPING.handlers.forEach(handler -> handler.onServerStopping(this));
    }
}
