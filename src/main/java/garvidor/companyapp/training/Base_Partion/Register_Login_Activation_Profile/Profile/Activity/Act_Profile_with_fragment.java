/*
 * Gives AppCompatActivity a static click handler that finishes the instance passed in; the clicked
 * view plays no part in it.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger program; here it only closes on the click the dispatcher sends it.
 */
public class Act_Profile_with_fragment extends AppCompatActivity {

    public static void handleClick(Act_Profile_with_fragment activity, View view) {
        activity.finish();
    }
}
