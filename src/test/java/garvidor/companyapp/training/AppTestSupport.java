/*
 * Helpers the Robolectric tests import statically. A test pairs startServer with server.stop in a
 * finally block, and calls login before opening a screen, so the stored token and uuid are already
 * in the preferences when the screen makes its requests.
 */
package garvidor.companyapp.training;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import appserver.AppServer;
import garvidor.companyapp.training.Component.ClsSharedPreference;

/**
 * Shared by the tests: the server from stubs/ on the port the app's base address names, login
 * through the app's own preferences, and waiting for replies delivered on the main looper.
 */
public final class AppTestSupport {
    /**
     * Tokens the stub server recognises; in ChannelTest, FREE gets 200 from the channel endpoint.
     */
    public static final String SUBSCRIBED = "token-subscribed";
    public static final String FREE = "token-free";

    private AppTestSupport() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static AppServer startServer() {
        // Uri.getPort gives -1 when the address has no explicit port, so the base_url resource
        // must name one.
        AppServer server = new AppServer(Uri.parse(app().getString(R.string.base_url)).getPort());
        server.start();
        return server;
    }

    public static void login(String token) {
        // The uuid is built from the token, e.g. token-free gives uuid-token-free. commit writes
        // synchronously, so the values are readable by the next line.
        app().getSharedPreferences(ClsSharedPreference.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(ClsSharedPreference.KEY_IS_LOGIN, true)
                .putString(ClsSharedPreference.KEY_API_TOKEN, token)
                .putString(ClsSharedPreference.KEY_UUID, "uuid-" + token)
                .commit();
    }

    /**
     * Runs the main looper until the condition holds; fails after five seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // The condition is checked after each idle, so one already met returns at once; the 20
            // ms sleep lets background threads post their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
