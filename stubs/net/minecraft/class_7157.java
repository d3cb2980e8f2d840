// Stand-in for the game's command registry access, handed on to the item argument.
package net.minecraft;

public class class_7157 {
}
