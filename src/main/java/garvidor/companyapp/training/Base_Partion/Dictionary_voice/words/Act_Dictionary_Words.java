/*
 * Shows the dictionary word fragment inside a frame layout, passing it the intent's product_uuid,
 * with the toolbar hidden and the screen kept awake.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.words;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.R;

/**
 * Activity for display Word fragment
 */

public class Act_Dictionary_Words extends AppCompatActivity {

    public View toolbar;

    private void _bindViews() {
        toolbar = findViewById(R.id.layout_toolbar);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framlayout);

        // Must follow setContentView, because findViewById only finds views in the inflated
        // layout; run earlier, toolbar would be null when it is hidden below.
        _bindViews();


        getSupportFragmentManager().beginTransaction().replace(R.id.fl_view,
                Frg_Dictionary_Words.newInstance(getIntent().getStringExtra("product_uuid"), 0)).commit();


        toolbar.setVisibility(View.GONE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
