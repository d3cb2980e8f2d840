// Stand-in for the game's built-in registries: the item registry, with a handful of vanilla items, air the default.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_7923 {
    public static final class_7923 field_41178 = new class_7923("air", "diamond", "emerald", "bread");
    final Map<String, class_1792> items = new HashMap<>();

    private class_7923(String... names) {
        for (String name : names) items.put("minecraft:" + name, new class_1792("minecraft:" + name));
    }

    public class_2960 method_10221(class_1792 item) {
        return class_2960.method_60654(item.id());
    }

    public class_1792 method_10223(class_2960 id) {
        return items.getOrDefault(id.toString(), items.get("minecraft:air"));
    }
}
