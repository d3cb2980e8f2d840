// Stand-in for an item: its registry id.
package net.minecraft;

public record class_1792(String id) {
}
