/*
 * Finishes this activity from a static click handler that receives the activity explicitly and
 * ignores the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Single_Hashtag;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger program; here it only closes on the click the dispatcher sends it.
 */
public class Act_List_hashtag extends AppCompatActivity {

    public static void handleClick(Act_List_hashtag activity, View view) {
        activity.finish();
    }
}
