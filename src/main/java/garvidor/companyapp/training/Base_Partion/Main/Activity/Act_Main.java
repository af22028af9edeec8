/*
 * Sets up the main screen: it inflates the layout, sends touches on the root layout through a
 * DispatchTouchListener and, on a fresh start, places a DashBoardFragment in the fl_main
 * container. handleTouch is the static handler for those touches; it hides the soft keyboard using
 * the touched view's window token.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import ir.welnevo.dictionarymodule.ui.view.fragment.DashBoardFragment;
import ir.welnevo.dictionarymodule.ui.view.fragment.DispatchTouchListener;

import garvidor.companyapp.training.R;

/**
 * The main screen, holding the dashboard.
 */
public class Act_Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.rlMainRoot).setOnTouchListener(new DispatchTouchListener(1, this));
        // Runs only on a first creation. After a recreation the fragment manager restores the
        // dashboard itself, and replacing it again would throw away that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, new DashBoardFragment()).commit();
        }
    }

    /**
     * A touch outside the fields hides the soft keyboard and is not consumed.
     */
    public static boolean handleTouch(Act_Main activity, View view, MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }
}
