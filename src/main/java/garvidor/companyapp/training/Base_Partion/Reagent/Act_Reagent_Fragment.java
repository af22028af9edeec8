/*
 * Extends AppCompatActivity with one static handleClick that calls finish on the activity
 * argument; the view parameter is not read.
 */
package garvidor.companyapp.training.Base_Partion.Reagent;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the larger program; here it only closes on the click the dispatcher sends it.
 */
public class Act_Reagent_Fragment extends AppCompatActivity {

    public static void handleClick(Act_Reagent_Fragment activity, View view) {
        activity.finish();
    }
}
