/*
 * Drives the app from its launcher screen to the main screen, when discovery opens one, while a
 * SimulatedPhone advances time. Each screen it reaches is saved as a PNG, and a line with its key
 * texts is printed. The launcher activity is looked up through the package manager rather than
 * named in the code.
 */
package com.quamevan.primoconnect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, with Robolectric as its host: Bluetooth on, the permissions
 * granted, the simulated Primo in range and paired (or nothing in range with -Dstart.empty=true).
 * It prints each screen it reaches with its texts and saves a picture of it under target/.
 * Run it with: mvn -B -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        SimulatedPhone phone = new SimulatedPhone();
        // Boolean.getBoolean reads a system property, so the Primo is put in range unless
        // start.empty is true.
        if (!Boolean.getBoolean("start.empty")) {
            phone.primoInRange();
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity discovery = phone.start(Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)).get();
        // The scan ends after 10 s when nothing answers.
        phone.runFor(15000);
        show(discovery, "status: " + text(discovery, R.id.tv_control_status));

        // Null when discovery started no other activity; the main-screen part is then skipped.
        Intent next = shadowOf(discovery).getNextStartedActivity();
        if (next != null) {
            Activity main = phone.start(Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)).get();
            // Unlike runFor, liveFor also lets real time pass, so the app's polling threads can
            // deliver readings before the values are read.
            phone.liveFor(3000);
            // Each control is a separate view whose inner text views share the same ids, so each
            // lookup starts from that control rather than the window.
            show(main, "cold " + text(main.findViewById(R.id.v_cold_temp_control), R.id.tv_temperature_value)
                    + ", hot " + text(main.findViewById(R.id.v_hot_temp_control), R.id.tv_temperature_value)
                    + ", daily goal " + text(main.findViewById(R.id.v_daily_goal_control), R.id.tv_progress_value)
                    + " of " + text(main.findViewById(R.id.v_daily_goal_control), R.id.tv_progress_max));
        }
        phone.close();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Throws if no view has the id or if that view is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void show(Activity activity, String texts) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Draws the decor view into a bitmap of its laid-out size; the NATIVE graphics mode is
        // what makes this drawing produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The file is named after the activity class, so a later run overwrites it, for example
        // target/MainPrimoActivity.png.
        String file = "target/" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(">>> " + activity.getClass().getSimpleName() + ": " + texts + " (picture: " + file + ")");
    }
}
