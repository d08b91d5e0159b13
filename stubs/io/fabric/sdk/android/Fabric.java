// Stand-in for the Fabric SDK, which no registry here serves: it accepts the app's call and
// starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
