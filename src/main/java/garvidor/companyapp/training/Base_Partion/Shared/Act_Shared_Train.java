/*
 * Shows, in a single centred TextView built in code without a layout file, a fixed message naming
 * the type extra of the starting intent.
 */
package garvidor.companyapp.training.Base_Partion.Shared;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Billing stand-in for the subscription purchase screen: the store is not part of this app, so it
 * only shows which subscription was asked for and that buying is not available. Nothing here pays.
 */
public class Act_Shared_Train extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        // getIntExtra falls back to 0, so an intent without a type extra shows type 0 in the
        // message.
        message.setText("اشتراک نوع " + getIntent().getIntExtra("type", 0) + "\nخرید در این نسخه در دسترس نیست");
        setContentView(message);
    }
}
