/*
 * Robolectric tests of app start. With the stub server running, splash must save the configs,
 * finish and start Act_Main, whose dashboard entries and search box must start the expected
 * screens with the expected extras. With no server, splash must show the server-error toast, stay
 * open and save no configs.
 */
package garvidor.companyapp.training;

import static garvidor.companyapp.training.AppTestSupport.app;
import static garvidor.companyapp.training.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RobolectricTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.category.Act_Dictionary_Category;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.Global;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashSavesConfigsAndOpensTheDashboard() {
        AppServer server = AppTestSupport.startServer();
        try {
            ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
            // The config request is asynchronous, so the main looper is idled until splash
            // finishes rather than asserting right after setup.
            waitFor(() -> splash.get().isFinishing());
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(Act_Main.class.getName(), next.getComponent().getClassName());
            // Expects the saved config of type 11 to have status 1; if getPositionTypeConfig
            // returned -1, get would throw and fail the test.
            assertEquals(1, Splash.GetConfigs(app()).get(Global.getPositionTypeConfig(Splash.GetConfigs(app()), 11)).getStatus());

            // Built from the intent splash started, so any extras splash passed are present.
            Act_Main main = Robolectric.buildActivity(Act_Main.class, next).setup().get();
            // Printed for inspection only; nothing here is asserted.
            System.out.println("Main screen: " + ((TextView) main.findViewById(R.id.edtSearch)).getHint() + " | "
                    + ((TextView) main.findViewById(R.id.tvDictionary)).getText() + " | "
                    + ((TextView) main.findViewById(R.id.tvSentences)).getText());
            main.findViewById(R.id.tvDictionary).performClick();
            Intent category = shadowOf(main).getNextStartedActivity();
            assertEquals(Act_Dictionary_Category.class.getName(), category.getComponent().getClassName());
            assertEquals("دیکشنری", category.getStringExtra("title"));
            assertEquals(1, category.getIntExtra("type", 0));
            main.findViewById(R.id.tvSentences).performClick();
            // Each getNextStartedActivity call consumes one started intent, so this reads the
            // sentences click, not the earlier dictionary one.
            assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));

            EditText search = main.findViewById(R.id.edtSearch);
            search.setText("good");
            // Firing the IME search action runs the editor listener just as the keyboard would.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Intent searchIntent = shadowOf(main).getNextStartedActivity();
            assertEquals(Act_Search.class.getName(), searchIntent.getComponent().getClassName());
            assertEquals("good", searchIntent.getStringExtra("text_search"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void splashWithTheServerDownShowsTheErrorAndStays() {
        // No server is started here, so the config request fails.
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(R.string.errorserver), ShadowToast.getTextOfLatestToast());
        assertFalse(splash.get().isFinishing());
        assertTrue(Splash.GetConfigs(app()).isEmpty());
    }
}
