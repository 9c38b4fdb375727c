// Stand-in for NeoForge's ViewportEvent (mod loader): camera field of view and angles for a frame.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
    private final double partialTick;

    protected ViewportEvent(double partialTick) {
        this.partialTick = partialTick;
    }

    public double getPartialTick() {
        return partialTick;
    }

    public static class ComputeFov extends ViewportEvent {
        private double fov;

        public ComputeFov(double partialTick, double fov) {
            super(partialTick);
            this.fov = fov;
        }

        public double getFOV() {
            return fov;
        }

        public void setFOV(double fov) {
            this.fov = fov;
        }
    }

    /**
     * Carries no yaw, pitch or roll here, unlike NeoForge, whose event lets handlers read and set
     * them.
     */
    public static class ComputeCameraAngles extends ViewportEvent {
        public ComputeCameraAngles(double partialTick) {
            super(partialTick);
        }
    }
}
