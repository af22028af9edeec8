/*
 * Robolectric tests walk the dictionary screens the way a user reaches them. A dashboard entry
 * click yields the category intent, the category screen loads rows from a server, a row tap yields
 * the words intent, and the words fragment is taken from its activity. Each step reads the intent
 * the previous click queued, through the application-wide queue behind next(), so steps must run
 * in the order the starts happened. The server field is shared: when a test has started
 * AppTestSupport's server, dashboard() goes through Splash first, and stopServer releases it
 * afterwards. Some tests bind their own HttpServer to the app's base port to script page replies,
 * error codes and missing networks.
 */
package garvidor.companyapp.training;

import static garvidor.companyapp.training.AppTestSupport.app;
import static garvidor.companyapp.training.AppTestSupport.login;
import static garvidor.companyapp.training.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import appserver.AppServer;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.category.Act_Dictionary_Category;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Act_Dictionary_Words;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Frg_Dictionary_Words;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

/** The dictionary screens, opened from the dashboard's entries, against the server from stubs/. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * Set by tests that start the stub server; null routes dashboard() straight to Act_Main and
     * tells stopServer there is nothing to stop.
     */
    private AppServer server;

    /**
     * Runs after every test, failed ones included, so the port is free for the next test's server.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The dashboard entry's intent; with the server up the app starts at Splash (file address). */
    private Intent dashboard(int entry) {
        // Without a server the dashboard starts from this plain intent; with one, the intent
        // Splash starts replaces it, so Act_Main receives whatever Splash put in it.
        Intent start = new Intent(app(), Act_Main.class);
        if (server != null) {
            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            // The next screen is read only once Splash is finishing; reading the queue earlier
            // could return null.
            waitFor(splash::isFinishing);
            start = next();
        }
        // The click on the entry view queues the category intent that next() returns.
        Robolectric.buildActivity(Act_Main.class, start).setup().get().findViewById(entry).performClick();
        return next();
    }

    private Act_Dictionary_Category categories(int entry) {
        return Robolectric.buildActivity(Act_Dictionary_Category.class, dashboard(entry)).setup().get();
    }

    private Act_Dictionary_Category loaded(int entry) {
        Act_Dictionary_Category screen = categories(entry);
        // At least ten rows means the first page has arrived, since the tests' servers send ten
        // rows per full page.
        waitFor(() -> rows(screen.listView) >= 10);
        return screen;
    }

    /** The intent a tap on the entry's first category sends. */
    private Intent firstCategory(int entry) {
        Act_Dictionary_Category screen = loaded(entry);
        // row() only finds laid-out rows; waiting for the first page in loaded() makes position 0
        // present.
        row(screen.listView, 0).performClick();
        return next();
    }

    private static Frg_Dictionary_Words words(Intent intent) {
        // The words activity puts its content in a fragment in R.id.fl_view, and the tests assert
        // on that fragment's fields.
        return (Frg_Dictionary_Words) Robolectric.buildActivity(Act_Dictionary_Words.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.fl_view);
    }

    /** The next activity the app started, from any screen. */
    private static Intent next() {
        // Pops the oldest start from a queue the whole application shares, so any screen's starts
        // land here; null means nothing was started since the last read.
        return shadowOf((Application) app()).getNextStartedActivity();
    }

    private static int rows(RecyclerView list) {
        // A missing adapter counts as zero rows, so waitFor conditions can be polled before the
        // first reply sets the adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Asks the layout manager, so positions not laid out give null.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void assertToast(int text) {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(text), ShadowToast.getTextOfLatestToast());
        // Reset so the next assertToast waits for a new toast instead of matching this one again.
        ShadowToast.reset();
    }

    @Test
    public void categoriesPageInAnRtlGridWithEmptyTextAndSubscriptionCard() {
        server = AppTestSupport.startServer();
        login(AppTestSupport.SUBSCRIBED);
        Act_Dictionary_Category screen = loaded(R.id.tvDictionary);
        // The first row lies to the right of the second, which is how the right-to-left grid is
        // checked.
        assertTrue(row(screen.listView, 0).getX() > row(screen.listView, 1).getX());
        // Scrolling to the end asks for the next page; the stub's second page brings the total to
        // 12.
        screen.listView.scrollBy(0, 2000);
        waitFor(() -> rows(screen.listView) == 12);
        assertEquals(View.VISIBLE, screen.shareCard.getVisibility());
        assertEquals("تمدید اشتراک", screen.revivalShareText.getText().toString());

        // Built directly with type 3 instead of through the dashboard; this type is expected to
        // come back empty, showing the no-items text and the no_channel title.
        Act_Dictionary_Category empty = Robolectric.buildActivity(Act_Dictionary_Category.class,
                new Intent(app(), Act_Dictionary_Category.class).putExtra("type", 3)).setup().get();
        waitFor(() -> empty.noItemText.getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.no_channel), empty.titleText.getText().toString());
    }

    @Test
    public void categoriesScreenOpensSearchBookmarksAndCategoryWords() {
        server = AppTestSupport.startServer();
        Act_Dictionary_Category screen = loaded(R.id.tvDictionary);
        screen.searchEdit.setText("app");
        screen.findViewById(R.id.ivSearch).performClick();
        // The typed text travels in the "text" extra; the words screen built from this intent
        // finds one row for it.
        Intent search = next();
        assertEquals(Act_Dictionary_Words.class.getName(), search.getComponent().getClassName());
        assertEquals("app", search.getStringExtra("text"));
        RecyclerView found = words(search).recyclerView;
        waitFor(() -> rows(found) == 1);
        // The keyboard's search action sends the same intent as the search icon.
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("app", next().getStringExtra("text"));
        screen.starView.performClick();
        assertEquals("bookmark", next().getStringExtra("type_page"));
        // The second row's tap carries its uuid and type_word 1.
        row(screen.listView, 1).performClick();
        Intent category = next();
        assertEquals("dic-02", category.getStringExtra("product_uuid"));
        assertEquals(1, category.getIntExtra("type_word", 0));
    }

    @Test
    public void wordsOfTheCategoryPagedWithCardBarAndImages() {
        server = AppTestSupport.startServer();
        login(AppTestSupport.FREE);
        Frg_Dictionary_Words words = words(firstCategory(R.id.tvDictionary));
        waitFor(() -> rows(words.recyclerView) == 10);
        View first = row(words.recyclerView, 0);
        assertEquals("Apple", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The search box stays hidden on a category's words; on bookmarks it is shown.
        assertEquals(View.GONE, words.searchContainer.getVisibility());
        assertEquals(View.VISIBLE, words.shareCard.getVisibility());
        assertEquals(View.VISIBLE, words.sharedBottomLayout.getVisibility());
        // Images load asynchronously, so the drawable is awaited rather than asserted.
        waitFor(() -> ((ImageView) first.findViewById(R.id.ivImage)).getDrawable() != null);
        // Child height minus viewport height is the largest scroll offset, for example 3000 − 800
        // = 2200, so this reaches the bottom and triggers page two.
        words.nestedScrollView.scrollTo(0, words.nestedScrollView.getChildAt(0).getMeasuredHeight()
                - words.nestedScrollView.getMeasuredHeight());
        waitFor(() -> rows(words.recyclerView) == 12);
    }

    @Test
    public void bookmarkStarFollowsTheServerAndGuestGetsTheFailureToast() {
        server = AppTestSupport.startServer();
        login(AppTestSupport.FREE);
        RecyclerView list = words(firstCategory(R.id.tvDictionary)).recyclerView;
        waitFor(() -> rows(list) == 10);
        // The star click sends the bookmark request and shows the row's loading view until the
        // reply arrives.
        row(list, 0).findViewById(R.id.ivStar).performClick();
        // Laid out at once, before the reply can arrive on the main looper.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.vLoading).getVisibility());
        waitFor(() -> row(list, 0).findViewById(R.id.vLoading).getVisibility() == View.GONE);
        // PorterDuffColorFilter compares by color and mode, so this checks that the star is tinted
        // yellow with SRC_IN once the server accepted the bookmark.
        assertEquals(new PorterDuffColorFilter(app().getColor(R.color.yellow), PorterDuff.Mode.SRC_IN),
                ((ImageView) row(list, 0).findViewById(R.id.ivStar)).getColorFilter());

        Act_Dictionary_Category screen = loaded(R.id.tvDictionary);
        screen.starView.performClick();
        // The bookmark made above is the only row on the bookmarks page.
        Frg_Dictionary_Words bookmarks = words(next());
        waitFor(() -> rows(bookmarks.recyclerView) == 1);
        assertEquals(View.VISIBLE, bookmarks.searchContainer.getVisibility());

        // The last part logs in with an empty token; the star click then ends in the failure toast
        // instead of a tint.
        login("");
        RecyclerView guest = words(firstCategory(R.id.tvDictionary)).recyclerView;
        waitFor(() -> rows(guest) == 10);
        row(guest, 0).findViewById(R.id.ivStar).performClick();
        assertToast(R.string.error_server_Failure);
    }

    @Test
    public void subscriptionButtonsOpenTheSharedScreenOrTheSignInDialog() {
        server = AppTestSupport.startServer();
        login(AppTestSupport.FREE);
        Act_Dictionary_Category screen = loaded(R.id.tvDictionary);
        // From the dictionary the subscription text opens Act_Shared_Train with type 2, while the
        // sentences entry below sends type 3 from both of its buttons.
        screen.revivalShareText.performClick();
        Intent shared = next();
        assertEquals(Act_Shared_Train.class.getName(), shared.getComponent().getClassName());
        assertEquals(2, shared.getIntExtra("type", 0));
        Frg_Dictionary_Words sentences = words(firstCategory(R.id.tvSentences));
        waitFor(() -> rows(sentences.recyclerView) == 10);
        sentences.revivalShareText.performClick();
        assertEquals(3, next().getIntExtra("type", 0));
        sentences.getView().findViewById(R.id.tvBuyShared).performClick();
        assertEquals(3, next().getIntExtra("type", 0));

        // Once logged out, the same button shows a sign-in dialog and starts nothing, so next()
        // returns null.
        new ClsSharedPreference(app()).logoutUser();
        screen.revivalShareText.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next());
    }

    /** A server of the test's own on the port the app's base address names. */
    private static HttpServer serve(HttpHandler handler) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Uri.parse(app().getString(R.string.base_url)).getPort()), 0);
        http.createContext("/", handler);
        // A cached pool lets a delayed reply, such as page 2's sleep, run without blocking other
        // requests.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http;
    }

    /** A categories page of the given rows, titled "page.row". */
    private static void reply(HttpExchange ex, int code, int page, int rows) throws IOException {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            data.add("{\"title\":\"" + page + "." + i + "\"}");
        }
        // For page 3 with three rows the body is
        // {"data":[{"title":"3.0"},{"title":"3.1"},{"title":"3.2"}],"meta":{"per_page":10}}.
        byte[] body = ("{\"data\":[" + String.join(",", data) + "],\"meta\":{\"per_page\":10}}").getBytes("UTF-8");
        // A length of -1 tells HttpServer there is no body, so error replies carry headers only.
        ex.sendResponseHeaders(code, code == 200 ? body.length : -1);
        ex.getResponseBody().write(code == 200 ? body : new byte[0]);
        ex.close();
    }

    private static String titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // One holder is bound to each position in turn, so the titles of rows scrolled off screen
        // are read too.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        for (int i = 0; i < rows(list); i++) {
            list.getAdapter().bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return String.join(" ", titles);
    }

    @Test
    public void serverDownNoNetworkAndErrorCodes() throws Exception {
        // No server is running yet, so the first load fails with the errorserver toast and the
        // retry layout.
        Act_Dictionary_Category screen = categories(R.id.tvDictionary);
        assertToast(R.string.errorserver);
        assertEquals(View.VISIBLE, screen.retryLayout.getVisibility());
        // Back up with pages 1 and 2 full and page 3 of three rows; page 2 answers late.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        HttpServer pages = serve(ex -> {
            String page = Uri.parse(ex.getRequestURI().toString()).getQueryParameter("page");
            asked.add(page);
            int number = Integer.parseInt(page);
            try {
                // Page 2 is held back 300 ms, so a page requested again or too early while it is
                // pending would show up in asked.
                Thread.sleep(number == 2 ? 300 : 0);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // Pages 1 and 2 give ten rows, page 3 three, any later page none: 10 + 10 + 3 = 23
            // rows.
            reply(ex, 200, number, number < 3 ? 10 : number == 3 ? 3 : 0);
        });
        try {
            // One retry loads as a first load does: each page once, the next after the last came back.
            screen.findViewById(R.id.tvRetry).performClick();
            waitFor(() -> rows(screen.listView) >= 10);
            screen.listView.scrollBy(0, 4000);
            waitFor(() -> rows(screen.listView) >= 20);
            screen.listView.scrollBy(0, 4000);
            waitFor(() -> rows(screen.listView) == 23);
            assertEquals("1.0 1.1 1.2 1.3 1.4 1.5 1.6 1.7 1.8 1.9 2.0 2.1 2.2 2.3 2.4 2.5 2.6 2.7 2.8 2.9 3.0 3.1 3.2",
                    titles(screen.listView));
            // Exactly one request per page, and none after page 3 because its three rows fall
            // short of per_page 10.
            assertEquals(Arrays.asList("1", "2", "3"), asked);
        } finally {
            pages.stop(0);
        }

        server = AppTestSupport.startServer();
        Intent category = firstCategory(R.id.tvDictionary);
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes the app see no connection, so the words fragment opens on
        // noWifiLayout.
        shadowOf(manager).setActiveNetworkInfo(null);
        Frg_Dictionary_Words words = words(category);
        assertEquals(View.VISIBLE, words.noWifiLayout.getVisibility());
        shadowOf(manager).setActiveNetworkInfo(online);
        // With the network restored, the try-again button loads the first page.
        words.getView().findViewById(R.id.tvAll_tryconnection).performClick();
        waitFor(() -> rows(words.recyclerView) == 10);
        server.stop();
        // Stopped and cleared, so serve() can bind the same port and stopServer does not stop it a
        // second time.
        server = null;

        // Page 1 is served, any later page answers 500.
        HttpServer failing = serve(ex -> reply(ex, ex.getRequestURI().getQuery().contains("&page=1&") ? 200 : 500, 1, 10));
        try {
            // After page 1's ten rows, the request for a later page gets 500, which brings the
            // failure toast and the retry layout.
            Act_Dictionary_Category failed = loaded(R.id.tvDictionary);
            assertToast(R.string.error_server_Failure);
            assertEquals(View.VISIBLE, failed.retryLayout.getVisibility());
            // The reload starts again from page 1 instead of adding it to the shown pages.
            failed.findViewById(R.id.tvRetry).performClick();
            // Waits until the row count leaves 10 or the retry layout shows again; the count of 10
            // asserted next would be 20 if page 1 were appended.
            waitFor(() -> rows(failed.listView) != 10 || failed.retryLayout.getVisibility() == View.VISIBLE);
            assertEquals(10, rows(failed.listView));
        } finally {
            failing.stop(0);
        }
    }

    /** A 401 closed the screen, cleared the login and started Splash once. */
    private static void awaitLogout(Activity screen) {
        waitFor(screen::isFinishing);
        assertFalse(new ClsSharedPreference(app()).isLoggedIn());
        Intent splash = next();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means Splash replaces the whole task rather than stacking on
        // the closed screen.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The logout's answer, a moment later, starts nothing more.
        long answered = System.currentTimeMillis() + 1000;
        // Waits one second of wall-clock time so a late start would already be in the queue when
        // it is checked.
        waitFor(() -> System.currentTimeMillis() > answered);
        assertNull(next());
    }

    /** A 401 (first request with an unknown token) ends the session of the user logged in by then. */
    private void assertSessionEnds(Class<? extends Activity> screen, Intent intent, String token) {
        login("token-unknown");
        // Only created and started, not resumed, while the unknown token is in place; switching to
        // the real login before the reply lands the 401 on that user's session.
        Activity activity = Robolectric.buildActivity(screen, intent).create().start().get();
        login(token);
        awaitLogout(activity);
        login(token);
        // The same logout is then expected from a category screen opened through the dashboard.
        awaitLogout(categories(R.id.tvDictionary));
    }

    @Test
    public void unknownTokenLogsOutToSplashFromCategoriesAndWords() {
        server = AppTestSupport.startServer();
        // Taken first, while the login is intact, so the words screen can be built from it after
        // sessions have ended.
        Intent category = firstCategory(R.id.tvDictionary);
        assertSessionEnds(Act_Dictionary_Category.class, dashboard(R.id.tvDictionary), AppTestSupport.FREE);
        assertSessionEnds(Act_Dictionary_Words.class, category, AppTestSupport.SUBSCRIBED);
    }
}
