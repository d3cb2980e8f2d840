// Stand-in for an online player: a name, its offline UUID, and a 36-stack inventory, drops and chat printed to the console.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 {
    final UUID uuid;
    private final GameProfile profile;
    public final List<class_1799> inventory = new ArrayList<>();

    public class_3222(String name) {
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        profile = new GameProfile(name);
    }

    public String method_5845() {
        return uuid.toString();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public boolean method_7270(class_1799 stack) {
        // The game merges into existing stacks and can take part of one; here a stack goes in
        // whole or not at all.
        if (inventory.size() == 36) return false;
        inventory.add(stack);
        System.out.println(profile.getName() + " got " + stack.count() + "x " + stack.item().id());
        return true;
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        System.out.println(profile.getName() + " dropped " + stack.count() + "x " + stack.item().id());
        return new class_1542(stack);
    }

    public void method_43496(class_2561 message) {
        System.out.println("[to " + profile.getName() + "] " + message);
    }
}
