package com.valririx.standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Android's own {@link TabHost} under the tests that name it, with its tab spec, in their {@code @Config}.
 * Robolectric's shadow of it tells the listener of any tab index set, also one out of range that
 * Android ignores, and selects no tab when the first is added; without it, the framework's TabHost
 * runs as on a device.
 */
@Implements(TabHost.class)
public class AndroidTabHost extends ShadowViewGroup {

    /** The framework's tab spec, whose indicator and content the framework's TabHost reads. */
    @Implements(TabHost.TabSpec.class)
    public static class AndroidTabSpec {
    }
}
