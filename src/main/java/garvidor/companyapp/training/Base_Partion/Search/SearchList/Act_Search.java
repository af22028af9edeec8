/*
 * Runs a search screen that shows tabbed result fragments in a pager and sends the query to
 * whichever tab is showing. onCreate binds the views, reads the starting query from the
 * "text_search" intent extra and hands it to the presenter. OnCreateFrags, the SearchTabView
 * callback, loads configs, may drop the product tab, then builds the adapter, tabs and page
 * listener. The query lives in value, which both the keyboard search action and tab switches read,
 * so moving to another tab re-runs the last query there.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.viewpagerindicator.PageIndicator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Frg_Dictionary_Words;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Fasl;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_File;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Product;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_SearchTab;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RtlViewPager.RtlViewPager;
import garvidor.companyapp.training.R;

public class Act_Search extends AppCompatActivity implements SearchTabView{

    public RtlViewPager viewPager;

    public RecyclerTabLayout recyclerTabLayout;

    public EditText searchEditText;

    private SearchPresenterTab searchPresenterTab;

    private Frg_Train frg_train;


    /**
     * Last query submitted, never null: it starts as the intent extra or "" and is replaced on
     * each keyboard search before being sent to fragments.
     */
    private String value = "";
    private String p_uuid = "";
    private ClsSharedPreference sharedPreference;

    private ViewPager_Forum adapter;

    /**
     * The activity itself, kept as the Context passed to Splash.GetConfigs.
     */
    private Context contInst;
    /**
     * Created empty in onCreate, so OnCreateFrags must not run before that; each call to
     * OnCreateFrags appends the configs again.
     */
    private List<Obj_Configs> configs;
    private static final int CATEGORY = 1;
    /**
     * Cleared only when OnCreateFrags removes a product tab.
     */
    private boolean shopActive = true;


    public Act_Search() {
    }

    /**
     * Static forwarder so code holding the activity can trigger the same back handling as the
     * ivBack listener.
     */
    public static void handleClick(Act_Search activity, View view) {
        activity.onBackButtonClick(view);
    }

    public static boolean handleEditorAction(Act_Search activity, TextView v, int actionId, KeyEvent event) {
        return activity.onSearchEditorAction(v, actionId, event);
    }

    private void onBackButtonClick(View view) {
        back();
    }

    /**
     * Consumes only the IME search action; any other action returns false so the EditText keeps
     * its default handling.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchText(searchEditText.getText().toString());
            return true;
        }
        return false;
    }

    private void searchText(String value) {
        this.value = value;
        // Looks up the fragment at the pager's current index, which needs the adapter set by
        // OnCreateFrags first.
        ForumViewPagerModel page = adapter.getFragmentList().get(viewPager.getCurrentItem());
        Fragment fragment = page.getFragment();
        // Product, file, fasl and train tabs reload through InitList, dictionary words through
        // doSearch; any other fragment type gets nothing, though value is still stored for the
        // next tab change.
        if (fragment instanceof Frg_Product) {
            ((Frg_Product) fragment).InitList(this.value);
        } else if (fragment instanceof Frg_File) {
            ((Frg_File) fragment).InitList(this.value);
        }else if (fragment instanceof Frg_Fasl) {
            ((Frg_Fasl) fragment).InitList(this.value);
        } else if (fragment instanceof Frg_Train) {
            ((Frg_Train) fragment).InitList(this.value);
        } else if (fragment instanceof Frg_Dictionary_Words) {
            ((Frg_Dictionary_Words) fragment).doSearch(this.value);
        }
    }



    @Override
    public void OnCreateFrags(List<ForumViewPagerModel> fragments) {
        try {
            // Global.getPositionTypeConfig returns the list index of the config with type 11,
            // whose status is then tested.
            configs.addAll(Splash.GetConfigs(contInst));
            // Config type 11 disables the shop; drop the product tab then
            if (configs.get(Global.getPositionTypeConfig(configs,11)).getStatus()==0){
                // Only the first Frg_Product is removed; the break stops the loop right after
                // remove(i) shifts the later entries down.
                for (int i = 0; i <fragments.size(); i++){
                    if (fragments.get(i).getFragment() instanceof Frg_Product){
                        fragments.remove(i);
                        shopActive =false;
                        break;
                    }
                }
            }
            adapter = new ViewPager_Forum(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // Clears four per-tab preference flags before any tab is shown.
            sharedPreference.setFrgproduct(false);
            sharedPreference.setFrgfile(false);
            sharedPreference.setFrgFasl(false);
            sharedPreference.setFrgTrain(false);
            // Opens on the last tab; with five fragments that is index 4, or index 3 once the
            // product tab was dropped.
            viewPager.setCurrentItem(adapter.getCount()-1);

            recyclerTabLayout.setUpWithAdapter(new Adapter_SearchTab(this, viewPager));


            // A PageIndicator is used only as a page change listener, and only onPageSelected does
            // work. It is added after setCurrentItem, so that first selection does not fire it.
            viewPager.addOnPageChangeListener(new PageIndicator() {
                @Override
                public void notifyDataSetChanged() {

                }

                @Override
                public void setViewPager(ViewPager viewPager) {

                }

                @Override
                public void setViewPager(ViewPager viewPager, int initialPosition) {

                }

                @Override
                public void setCurrentItem(int item) {

                }

                @Override
                public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position indexes the same list given to the adapter, so it stays aligned
                    // after the product tab is removed.
                    ForumViewPagerModel page = Act_Search.this.adapter.getFragmentList().get(position);
                    Fragment fragment = page.getFragment();
                    if (fragment instanceof Frg_Product) {
                        ((Frg_Product) fragment).InitList(Act_Search.this.value);
                    } else if (fragment instanceof Frg_File) {
                        ((Frg_File) fragment).InitList(Act_Search.this.value);
                    }  else if (fragment instanceof Frg_Fasl) {
                        ((Frg_Fasl) fragment).InitList(Act_Search.this.value);
                    } else if (fragment instanceof Frg_Train) {
                        ((Frg_Train) fragment).InitList(Act_Search.this.value);
                    } else if (fragment instanceof Frg_Dictionary_Words) {
                        ((Frg_Dictionary_Words) fragment).doSearch(Act_Search.this.value);
                    }
                }
            });

        } catch (Exception e) {
            // Any failure here, such as no type 11 config, is only logged, and the pager may then
            // have no adapter.
            e.printStackTrace();
        }
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));

    }

    public void back() {

            finish();


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        _bindViews();

        contInst = Act_Search.this;
        configs = new ArrayList<>();

        // A missing extra becomes "" so value never holds null.
        if (getIntent().getStringExtra("text_search")==null){
            value = "";
        }else {
            value = getIntent().getStringExtra("text_search");
        }

       // Fills the field with the starting query before any listeners are attached.
       searchEditText.setText(value);

        // Created before the presenter starts, since OnCreateFrags writes the tab flags through
        // it.
        sharedPreference = new ClsSharedPreference(Act_Search.this);
        searchPresenterTab = new SearchPresenterTab(this, Act_Search.this);
        // Passes the starting query to the presenter, which supplies the fragment list.
        searchPresenterTab.OnCreateOrders(value);
        // All three callbacks are empty, so typing alone starts no search; only the IME search
        // action does.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same handler the static handleEditorAction forwards to.
        searchEditText.setOnEditorActionListener(this::onSearchEditorAction);

    }

    public void passVal(Frg_Train frg) {
        this.frg_train = frg;
    }

    private void _bindViews() {
        viewPager = findViewById(R.id.view_pager);
        recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        searchEditText = findViewById(R.id.etSearch);
        // The back arrow closes the activity through back().
        findViewById(R.id.ivBack).setOnClickListener(this::onBackButtonClick);

    }
}
