// Stand-in for a folder inside the world.
package net.minecraft;

public record class_5218(String path) {
    public static final class_5218 field_24188 = new class_5218("");
}
