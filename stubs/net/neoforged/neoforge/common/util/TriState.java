// Stand-in for NeoForge's TriState (mod loader): allow, deny or leave the default.
package net.neoforged.neoforge.common.util;

public enum TriState {
    TRUE,
    DEFAULT,
    FALSE
}
