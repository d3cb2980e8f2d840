// Stand-in for who runs a command: its server and permission level; feedback is printed to the console.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer server, int level) {
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean toOps) {
        System.out.println(feedback.get());
    }
}
