/*
 * Robolectric tests call the app's dispatching listeners with numeric case ids against real
 * screens, dialogs and adapters, and check each case's visible effect: a finished activity, a
 * dismissed dialog, a selected tab page or row, a search result count, or a hidden keyboard. Most
 * tests start the stub server and stop it in finally, because the screens load data as they are
 * set up. openSearch runs Splash until its configs are saved, since the search screen is opened
 * after that. assertCloses and assertSelectsItsPage are checks shared by the click and tag
 * listener cases.
 */
package garvidor.companyapp.training;

import static garvidor.companyapp.training.AppTestSupport.app;
import static garvidor.companyapp.training.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.barexamlibrary.ui.view.fragment.DispatchClickListener;
import com.garvidor.barexamlibrary.ui.view.fragment.FragmentFullscreenSliderImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Function;

import app.ui.listeners.TagClickListener;
import appserver.AppServer;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.Adapter_SendType;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.category.Act_Dictionary_Category;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Act_Dictionary_Words;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Frg_Dictionary_Words;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Dialog.Dialog_SelectCategory;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.adapter.*;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Answer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ChoiceAdapter;
import ir.welnevo.dictionarymodule.ui.view.fragment.DispatchEditorActionListener;
import webinar.utils.Act_WebWebinar;

/** Each dispatcher's cases on real targets; click case 1 is in FullscreenImageTest. */
@RunWith(RobolectricTestRunner.class)
public class DispatchListenersTest {

    /** The screen (under Base_Partion) each DispatchClickListener case closes, by case id. */
    private static final String[] SCREENS = {null, null, "Act_ShowPic_adpter", "Act_WebView_Click", null,
            "Contact.Act_WebView", "Fav_File.Activity.Act_FavFile_Course", "Fav_File.Activity.Act_FavFile_File",
            "Fav_File.Activity.Act_FavFile_Train", null, null, "Hashtag.Activity.Act_Single_Post_Hashtag.Act_Single_post_Hashtag",
            "Hashtag.Activity.Single_Hashtag.Act_List_hashtag", null, null, "Offline.Act_Offline_Course",
            "Offline.Act_Offline_File", "Offline.Act_Offline_Train", "Pm_Commen_Discuss.Activity.Discuss.Act_Discuss",
            null, null, null, "Reagent.Act_Reagent_Fragment", "Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment",
            "Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment_no_discuss"};

    @Test
    public void clickCasesCloseDismissSelectOrChoose() throws Exception {
        AppServer server = AppTestSupport.startServer();
        try {
            // The array index is the case id; null entries are cases tested elsewhere in this
            // class or not by screen.
            for (int id = 0; id < SCREENS.length; id++) {
                if (SCREENS[id] != null) {
                    // For example, id 2 loads
                    // garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter and expects
                    // case 2 to finish it.
                    Activity screen = build(Class.forName("garvidor.companyapp.training.Base_Partion." + SCREENS[id]));
                    assertCloses(screen, new DispatchClickListener(id, screen));
                }
            }
            Act_Search search = openSearch();
            // Case 0 dismisses the slider, 10 and 21 their dialogs.
            FragmentFullscreenSliderImage slider = new FragmentFullscreenSliderImage();
            slider.show(search.getSupportFragmentManager(), "slider");
            // The slider must be added and resumed before case 0 runs, so that the dismiss acts on
            // a shown fragment.
            waitFor(slider::isResumed);
            // These cases act on the target given to the constructor, so a null source view is
            // enough.
            new DispatchClickListener(0, slider).onClick(null);
            waitFor(() -> !slider.isAdded());
            Dialog_SelectCategory category = new Dialog_SelectCategory(search);
            Dialog_Ok ok = new Dialog_Ok(search);
            category.show();
            ok.show();
            new DispatchClickListener(10, category).onClick(null);
            new DispatchClickListener(21, ok).onClick(null);
            assertFalse(category.isShowing() || ok.isShowing());

            // The forum, discuss, profile and train tab adapters extend Adapter_SearchTab and share its holder.
            for (int id : new int[]{9, 19, 25, 27, 28}) {
                // Each case gets the tab's view holder as target, and clicking its item view must
                // switch to page 2.
                assertSelectsItsPage(search, h -> new DispatchClickListener(id, h));
            }
            // Case 26 finishes the search screen, so it runs after the tab checks that need that
            // screen open.
            assertCloses(search, new DispatchClickListener(26, search));

            // These adapters give each row their own DispatchClickListener (cases 4, 13, 14, 20).
            List<String> rows = List.of("first", "second");
            // Each adapter gets the same two rows; clicking the second must select it and clear
            // the first, one choice at a time.
            for (ChoiceAdapter adapter : new ChoiceAdapter[]{new Adapter_SendType(rows), new AdapterPager_FreeFile(rows),
                    new Adapter_Free_Files(rows), new Adapter_Answer(rows)}) {
                RecyclerView list = new RecyclerView(app());
                list.setLayoutManager(new LinearLayoutManager(app()));
                list.setAdapter(adapter);
                // Putting the list into an activity lets it lay out, so its two children exist to
                // be clicked.
                build(Activity.class).setContentView(list);
                waitFor(() -> list.getChildCount() == 2);
                list.getChildAt(1).performClick();
                waitFor(() -> list.getChildAt(1).isSelected() && !list.getChildAt(0).isSelected());
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void tagCasesCloseTheWebinarOrSelectTheFavoritesPage() {
        AppServer server = AppTestSupport.startServer();
        try {
            Activity webinar = build(Act_WebWebinar.class);
            // Tag case 0 finishes the webinar screen, and tag case 1 selects the search screen's
            // third page like the click cases above.
            assertCloses(webinar, new TagClickListener(0, webinar));
            Act_Search search = openSearch();
            assertSelectsItsPage(search, h -> new TagClickListener(1, h));
        } finally {
            server.stop();
        }
    }

    @Test
    public void editorActionCasesSearchTheirScreens() {
        AppServer server = AppTestSupport.startServer();
        try {
            // Case 1: the category screen's search opens the words screen, whose search (case 2) reloads it.
            Intent dictionary = new Intent(app(), Act_Dictionary_Category.class).putExtra("title", "دیکشنری").putExtra("type", 1);
            Act_Dictionary_Category categories = Robolectric.buildActivity(Act_Dictionary_Category.class, dictionary).setup().get();
            categories.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Intent wordsIntent = shadowOf(categories).getNextStartedActivity();
            assertEquals(Act_Dictionary_Words.class.getName(), wordsIntent.getComponent().getClassName());

            Act_Dictionary_Words words = Robolectric.buildActivity(Act_Dictionary_Words.class, wordsIntent).setup().get();
            Frg_Dictionary_Words fragment = (Frg_Dictionary_Words) words.getSupportFragmentManager().findFragmentById(R.id.fl_view);
            // Waiting for more than one row first makes the later count of 1 show that "Book"
            // narrowed the list.
            waitFor(() -> fragment.recyclerView.getAdapter().getItemCount() > 1);
            fragment.searchEdit.setText("Book");
            fragment.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> fragment.recyclerView.getAdapter().getItemCount() == 1);

            // Default: the search screen searches its current (last) page.
            Act_Search search = openSearch();
            ViewPager_Forum pages = (ViewPager_Forum) search.viewPager.getAdapter();
            // The view pager's last page is the train list; its four server rows must be shown
            // before searching.
            RecyclerView trainList = pages.getItem(pages.getCount() - 1).requireView().findViewById(R.id.rvList);
            waitFor(() -> trainList.getAdapter().getItemCount() == 4);
            search.searchEditText.setText("گرامر");
            // Case 3 falls to the default branch; true means the search action was handled.
            assertTrue(new DispatchEditorActionListener(3, search).onEditorAction(search.searchEditText, EditorInfo.IME_ACTION_SEARCH, null));
            waitFor(() -> trainList.getAdapter().getItemCount() == 1);
        } finally {
            server.stop();
        }
    }

    @Test
    public void touchCasesHideTheKeyboardAndLetTheTouchThrough() {
        // No server is needed, since only the keyboard and touch dispatch are checked.
        Act_Main main = Robolectric.buildActivity(Act_Main.class).setup().get();
        InputMethodManager keyboard = main.getSystemService(InputMethodManager.class);
        // Case 0 is on the dashboard's root, case 1 on the main screen's root.
        for (View root : new View[]{((ViewGroup) main.findViewById(R.id.fl_main)).getChildAt(0),
                main.findViewById(R.id.rlMainRoot)}) {
            // The keyboard is shown again for each root, so each root's hiding is observed on its
            // own.
            keyboard.showSoftInput(main.findViewById(R.id.edtSearch), 0);
            assertTrue(shadowOf(keyboard).isSoftInputVisible());
            // False means the root did not consume the down event, so the touch reaches the views
            // under it while the keyboard is hidden.
            assertFalse(root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
            assertFalse(shadowOf(keyboard).isSoftInputVisible());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Class<?> type) {
        // Class.forName gives a Class<?>, so the cast is unchecked.
        return Robolectric.buildActivity((Class<? extends Activity>) type).setup().get();
    }

    private static void assertCloses(Activity screen, View.OnClickListener listener) {
        // A fresh view serves as the click source, since these cases finish the activity they were
        // given.
        listener.onClick(new View(screen));
        // The simple class name is the failure message, so a failing case names its screen.
        assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
    }

    /** The search screen, after Splash has saved the server's configs. */
    private static Act_Search openSearch() {
        Robolectric.buildActivity(Splash.class).setup();
        // A non-empty GetConfigs result means Splash has saved the server's configs.
        waitFor(() -> !Splash.GetConfigs(app()).isEmpty());
        Act_Search search = Robolectric.buildActivity(Act_Search.class).setup().get();
        waitFor(() -> search.viewPager.getAdapter() != null);
        return search;
    }

    /** A click on the search screen's third tab selects the third page. */
    private static void assertSelectsItsPage(Act_Search search, Function<Object, View.OnClickListener> listener) {
        // Starting from page 0 makes the later check on page 2 prove that the click changed the
        // page.
        search.viewPager.setCurrentItem(0);
        // The tab at position 2 is awaited until its holder exists, because the listener is built
        // on that holder.
        waitFor(() -> search.recyclerTabLayout.findViewHolderForAdapterPosition(2) != null);
        RecyclerView.ViewHolder holder = search.recyclerTabLayout.findViewHolderForAdapterPosition(2);
        listener.apply(holder).onClick(holder.itemView);
        assertEquals(2, search.viewPager.getCurrentItem());
    }
}
