// Stand-in for Fabric Loader and the dedicated server's start: loads the mods, then runs the ticks and the console.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2168;
import net.minecraft.server.MinecraftServer;

public class Launcher {
    public static void loadMods() throws Exception {
        for (URL mod : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            // Entries must be plain strings and only main entrypoints run; Fabric Loader also
            // accepts objects and runs server entrypoints on a dedicated server.
            for (JsonElement main : JsonParser.parseString(new String(mod.openStream().readAllBytes()))
                    .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }

    public static void main(String[] players) throws Exception {
        loadMods();
        MinecraftServer server = new MinecraftServer(Path.of("world"), players);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread input = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        input.setDaemon(true);
        input.start();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals("stop")) {
                    server.stop();
                    return;
                }
                try {
                    server.dispatcher.execute(line, new class_2168(server, 4));
                } catch (CommandSyntaxException e) {
                    System.out.println(e.getMessage());
                }
            }
            server.tick();
            // This fixed sleep ignores how long the tick took.
            Thread.sleep(50);
        }
    }
}
