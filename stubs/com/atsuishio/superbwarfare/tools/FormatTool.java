// Stand-in for SuperbWarfare's FormatTool (host mod): number formatting for HUDs.
package com.atsuishio.superbwarfare.tools;

import java.util.Locale;

public class FormatTool {
    /** The number with one decimal, then the unit: format1D(86.0, "m") is "86.0m". */
    public static String format1D(double value, String unit) {
        return String.format(Locale.ROOT, "%.1f", value) + unit;
    }
}
