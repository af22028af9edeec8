/*
 * Checks the full-screen image dialog against the local test server. It opens the dialog the way a
 * caller would and waits until the image has loaded as a bitmap. It then checks which taps and
 * back-key events close the dialog. The server starts first and is stopped in a finally block, so
 * a failed assertion still stops it.
 */
package garvidor.companyapp.training;

import static garvidor.companyapp.training.AppTestSupport.app;
import static garvidor.companyapp.training.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import ir.welnevo.dictionarymodule.R;
import ir.welnevo.dictionarymodule.ui.view.fragment.FragmentFullscreenImage;

@RunWith(RobolectricTestRunner.class)
public class FullscreenImageTest {

    @Test
    public void showsTheServersImageAndClosesByButtonOrReleasedBackKey() {
        AppServer server = AppTestSupport.startServer();
        try {
            String url = app().getString(R.string.base_url) + "files/image.png";
            Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
            FragmentFullscreenImage dialog = show(main, url);
            ImageView image = dialog.requireView().findViewById(R.id.image);
            // Waiting for a BitmapDrawable, not just any drawable, waits until the loaded image is
            // actually in the view.
            waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
            System.out.println("Full-screen image shows " + url);

            // A tap on the image area (StaticClickListener case 1) does nothing.
            dialog.requireView().findViewById(R.id.fullscreen_content).performClick();
            waitFor(() -> true);
            assertTrue(dialog.isAdded());
            // The close button (DispatchClickListener case 1) dismisses.
            dialog.requireView().findViewById(R.id.imageViewClose).performClick();
            waitFor(() -> !dialog.isAdded());

            // Only the released back key dismisses.
            FragmentFullscreenImage second = show(main, url);
            // A key-down alone must leave the dialog open; the dialog closes only on the matching
            // key-up below.
            second.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            waitFor(() -> true);
            assertTrue(second.isAdded());
            second.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            waitFor(() -> !second.isAdded());
        } finally {
            server.stop();
        }
    }

    /** Shows the dialog as a caller does (the README's example). */
    private static FragmentFullscreenImage show(Act_Main activity, String url) {
        FragmentFullscreenImage dialog = new FragmentFullscreenImage();
        dialog.setImage(url);
        dialog.show(activity.getSupportFragmentManager(), "image");
        // DialogFragment.show commits its transaction asynchronously, so waiting until the dialog
        // is resumed makes its view and Dialog exist before the test calls requireView or
        // requireDialog.
        waitFor(dialog::isResumed);
        return dialog;
    }
}
