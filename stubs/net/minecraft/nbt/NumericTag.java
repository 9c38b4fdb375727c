// Stand-in for Minecraft's numeric NBT tags (host game): one NBT number (byte, int, float or double, kept
// by its boxed type) readable as any numeric type.
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final Number data;

    private NumericTag(Number data) {
        this.data = data;
    }

    public static NumericTag valueOf(Number data) {
        return new NumericTag(data);
    }

    public int getAsInt() {
        return data.intValue();
    }

    public byte getAsByte() {
        return data.byteValue();
    }

    public double getAsDouble() {
        return data.doubleValue();
    }

    public float getAsFloat() {
        return data.floatValue();
    }

    public Number getAsNumber() {
        return data;
    }

    @Override
    public NumericTag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return data.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
