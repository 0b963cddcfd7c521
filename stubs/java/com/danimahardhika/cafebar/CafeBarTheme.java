// Stand-in for the CafeBar library: bar theme; only the custom colour form.
package com.danimahardhika.cafebar;

public class CafeBarTheme {
    public static class Custom {
        final int color;

        public Custom(int color) {
            this.color = color;
        }
    }
}
