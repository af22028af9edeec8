/*
 * Finishes the screen when handleClick is called. The method is static, so the caller passes the
 * activity in, and the clicked view is not used.
 */
package garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger program; here it only closes on the click the dispatcher sends it.
 */
public class Act_Single_post_Hashtag extends AppCompatActivity {

    public static void handleClick(Act_Single_post_Hashtag activity, View view) {
        activity.finish();
    }
}
