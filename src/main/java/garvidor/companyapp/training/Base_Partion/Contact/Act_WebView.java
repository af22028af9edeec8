/*
 * Activity whose static click handler, reached through a dispatching listener, finishes the given
 * activity and ignores the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Contact;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger program; here it only closes on the click the dispatcher sends it.
 */
public class Act_WebView extends AppCompatActivity {

    public static void handleClick(Act_WebView activity, View view) {
        activity.finish();
    }
}
