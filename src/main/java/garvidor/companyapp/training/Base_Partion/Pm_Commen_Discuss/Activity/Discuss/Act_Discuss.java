/*
 * Its single addition is a static handler that closes the given activity; nothing is read from the
 * clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger program; here it only closes on the click the dispatcher sends it.
 */
public class Act_Discuss extends AppCompatActivity {

    public static void handleClick(Act_Discuss activity, View view) {
        activity.finish();
    }
}
