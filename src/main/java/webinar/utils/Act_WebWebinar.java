/*
 * Finishes the activity on any click routed here; the view argument is never consulted.
 */
package webinar.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger program; here it only closes on the click the dispatcher sends it.
 */
public class Act_WebWebinar extends AppCompatActivity {

    public static void handleClick(Act_WebWebinar activity, View view) {
        activity.finish();
    }
}
