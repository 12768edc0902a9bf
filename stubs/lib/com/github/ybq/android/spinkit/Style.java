// Stand-in for SpinKit (com.github.ybq.android.spinkit): the indicator styles; callers pick one by position, CIRCLE is the eighth.
package com.github.ybq.android.spinkit;

public enum Style {
    /**
     * The library's enum goes on past CIRCLE with further styles.
     */
    ROTATING_PLANE, DOUBLE_BOUNCE, WAVE, WANDERING_CUBES, PULSE, CHASING_DOTS, THREE_BOUNCE, CIRCLE
}
