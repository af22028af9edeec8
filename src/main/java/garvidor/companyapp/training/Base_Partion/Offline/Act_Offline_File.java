/*
 * Adds only a static click handler to AppCompatActivity; it finishes the activity passed in, and
 * the view parameter goes unused.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger program; here it only closes on the click the dispatcher sends it.
 */
public class Act_Offline_File extends AppCompatActivity {

    public static void handleClick(Act_Offline_File activity, View view) {
        activity.finish();
    }
}
