// Stand-in for the CafeBar library: click callback of a CafeBar button.
package com.danimahardhika.cafebar;

import android.support.annotation.NonNull;

public interface CafeBarCallback {
    void OnClick(@NonNull CafeBar cafeBar);
}
