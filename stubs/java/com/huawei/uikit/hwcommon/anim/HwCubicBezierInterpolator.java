// Stand-in for the uikit cubic Bezier interpolator: the platform PathInterpolator with the two control
// points.
package com.huawei.uikit.hwcommon.anim;

import android.view.animation.PathInterpolator;

public class HwCubicBezierInterpolator extends PathInterpolator {
    public HwCubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }
}
