/*
 * Drives the search screen end to end against the local test server. Each test runs the app from
 * Splash through the dashboard's search box into Act_Search, then reads the pager, the tab strip
 * and the rows each result page shows. expectRows waits for the expected rows and then holds them
 * for another 300 ms, so a reply that arrives late and rewrites the list is caught. Every test
 * starts its own server and stops it in finally.
 */
package garvidor.companyapp.training;

import static garvidor.companyapp.training.AppTestSupport.app;
import static garvidor.companyapp.training.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Product;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Splash saves the configs, then the dashboard's search box opens the search screen. */
    private static Act_Search open(String text, String configs) {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(splash::isFinishing);
        // Written after Splash has finished, so these configs replace the ones Splash saved before
        // Act_Main and the search screen read them; null keeps what Splash stored.
        if (configs != null) {
            new ClsSharedPreference(app()).set_configs(configs);
        }
        Act_Main main = Robolectric.buildActivity(Act_Main.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        EditText box = main.findViewById(R.id.edtSearch);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action on the dashboard box starts Act_Search, and building it from that
        // started intent keeps whatever extras the dashboard put in.
        return Robolectric.buildActivity(Act_Search.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Fragment page(Act_Search search, int position) {
        return ((ViewPager_Forum) search.viewPager.getAdapter()).getItem(position);
    }

    /** Titles of the rows the page shows, each followed by '|'. */
    private static String rows(Act_Search search, int position) {
        RecyclerView list = page(search, position).requireView().findViewById(R.id.rvList);
        StringBuilder out = new StringBuilder();
        // getChildCount counts only the row views the RecyclerView has laid out, so a long list
        // yields just its visible rows; two rows titled A and B give "A|B|".
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText()).append('|');
        }
        return out.toString();
    }

    /** Waits for the rows, then checks that no late reply changes them. */
    private static void expectRows(Act_Search search, int position, String expected) {
        waitFor(() -> rows(search, position).equals(expected));
        // A wall-clock deadline, not looper time: the next condition turns true only after 300
        // real milliseconds, which gives a late server reply time to change the list before the
        // final assertEquals.
        long until = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(expected, rows(search, position));
    }

    private static void submit(Act_Search search, String text) {
        search.searchEditText.setText(text);
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Whether the strip's tab at the position shows the current-tab mark. */
    private static boolean marked(Act_Search search, int position) {
        return search.recyclerTabLayout.getChildAt(position).findViewById(R.id.view_comment).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensOnTheLastTabWithTheOpeningText() {
        AppServer server = AppTestSupport.startServer();
        try {
            Act_Search search = open("زبان", null);
            // Six tabs with index 5 current: the screen opens on its last tab, and only that tab
            // carries the mark.
            assertEquals(6, search.recyclerTabLayout.getChildCount());
            assertEquals("آموزش ها", ((TextView) search.recyclerTabLayout.getChildAt(5).findViewById(R.id.tv_title)).getText());
            assertEquals(5, search.viewPager.getCurrentItem());
            assertTrue(marked(search, 5) && !marked(search, 4));
            expectRows(search, 5, "دوره زبان مقدماتی|دوره آمادگی آزمون زبان|");
        } finally {
            server.stop();
        }
    }

    @Test
    public void searchesTheVisiblePageAndTheNextTabWithTheLastSubmittedText() {
        AppServer server = AppTestSupport.startServer();
        try {
            Act_Search search = open("زبان", null);
            submit(search, "گرامر");
            expectRows(search, 5, "دوره گرامر پیشرفته|");
            // This text is typed but never submitted, so page 4 must still show results for the
            // last submitted query.
            search.searchEditText.setText("typed only");
            search.viewPager.setCurrentItem(4, true);
            expectRows(search, 4, "فصل دوم: گرامر زمان حال|");
            search.recyclerTabLayout.getChildAt(3).performClick();
            assertEquals(3, search.viewPager.getCurrentItem());
            expectRows(search, 3, "جزوه گرامر|");
            assertTrue(marked(search, 3) && !marked(search, 4));
        } finally {
            server.stop();
        }
    }

    @Test
    public void eachResultTabListsItsOwnKind() {
        AppServer server = AppTestSupport.startServer();
        try {
            Act_Search search = open("زبان", null);
            search.viewPager.setCurrentItem(2);
            expectRows(search, 2, "بسته آموزش زبان انگلیسی|");
            search.viewPager.setCurrentItem(3);
            expectRows(search, 3, "فایل صوتی تلفظ زبان|");
            search.viewPager.setCurrentItem(4);
            expectRows(search, 4, "فصل اول: آشنایی با زبان|");
            View fasl = page(search, 4).requireView();
            // The loading view must be visible right after the submit, before any reply; once the
            // empty reply arrives, the no-item view replaces it and no rows remain.
            submit(search, "هیچ");
            assertEquals(View.VISIBLE, fasl.findViewById(R.id.pv_loadingbt).getVisibility());
            waitFor(() -> fasl.findViewById(R.id.tvNoitem).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, fasl.findViewById(R.id.pv_loadingbt).getVisibility());
            assertEquals("", rows(search, 4));

            // With the server stopped the request fails, so the page must show its retry view and
            // the errorserver toast.
            server.stop();
            submit(search, "زبان");
            waitFor(() -> fasl.findViewById(R.id.tvRetry).getVisibility() == View.VISIBLE);
            assertEquals(app().getString(R.string.errorserver), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUnknownTokenEndsTheSession() {
        AppServer server = AppTestSupport.startServer();
        try {
            // The server answers 401 to every request whose token has no session there, apart from
            // configs, logout and files. The test expects the search screen to finish, start
            // Splash and clear the login.
            AppTestSupport.login("token-gone");
            Act_Search search = open("زبان", null);
            waitFor(search::isFinishing);
            assertEquals(Splash.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
            assertFalse(new ClsSharedPreference(app()).isLoggedIn());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theDictionaryTabsSearchWordsOfTheirType() {
        AppServer server = AppTestSupport.startServer();
        try {
            Act_Search search = open("oo", null);
            // Tabs 0 and 1 query the same text but list different kinds of entry: sentences on one
            // tab, single words on the other.
            search.recyclerTabLayout.getChildAt(0).performClick();
            expectRows(search, 0, "Good morning.|Good night.|");
            search.viewPager.setCurrentItem(1);
            expectRows(search, 1, "Book|Moon|Door|School|");
            // Back from the far tab, the pager recreates the page's view; it keeps its type.
            search.viewPager.setCurrentItem(5);
            search.viewPager.setCurrentItem(1);
            expectRows(search, 1, "Book|Moon|Door|School|");
        } finally {
            server.stop();
        }
    }

    @Test
    public void aClosedShopRemovesOnlyTheProductTab() {
        AppServer server = AppTestSupport.startServer();
        try {
            // A config of type 11 with status 0 removes only the product page. Five pages and tabs
            // remain, none holds Frg_Product, and the last one (index 4) is current and still
            // shows the training results.
            Act_Search search = open("زبان", "[{\"type\":11,\"status\":0}]");
            ViewPager_Forum pages = (ViewPager_Forum) search.viewPager.getAdapter();
            assertEquals(5, pages.getCount());
            assertEquals(5, search.recyclerTabLayout.getChildCount());
            assertTrue(pages.getFragmentList().stream().noneMatch(p -> p.getFragment() instanceof Frg_Product));
            assertEquals(4, search.viewPager.getCurrentItem());
            expectRows(search, 4, "دوره زبان مقدماتی|دوره آمادگی آزمون زبان|");
        } finally {
            server.stop();
        }
    }

    @Test
    public void backClosesAndTheTrainTabIsHandedOver() {
        AppServer server = AppTestSupport.startServer();
        try {
            Act_Search search = open("زبان", null);
            // The activity's private frg_train field must hold the very fragment at page 5; it is
            // read by reflection because nothing exposes it.
            assertSame(page(search, 5), ReflectionHelpers.getField(search, "frg_train"));
            search.findViewById(R.id.ivBack).performClick();
            assertTrue(search.isFinishing());
        } finally {
            server.stop();
        }
    }
}
