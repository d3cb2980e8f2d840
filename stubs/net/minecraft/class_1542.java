// Stand-in for an item lying in the world.
package net.minecraft;

public record class_1542(class_1799 stack) {
}
