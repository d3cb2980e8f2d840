// Stand-in for the game client, only named by the client mixin.
package net.minecraft;

public class class_310 {
}
