// Stand-in for the CafeBar library: where the bar is placed.
package com.danimahardhika.cafebar;

public enum CafeBarGravity {
    CENTER
}
