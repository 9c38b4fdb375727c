// Stand-in for SuperbWarfare's ContainerEnergyData (host mod): long values a menu shows (energy, mode ...).
package com.atsuishio.superbwarfare.network.dataslot;

public interface ContainerEnergyData {
    long get(int key);

    void set(int key, long value);

    int getCount();
}
