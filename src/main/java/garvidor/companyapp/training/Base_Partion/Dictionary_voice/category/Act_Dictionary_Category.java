/*
 * Shows a two-column grid of category items for one dictionary type read from the launching
 * intent, and loads it page by page through Dictionary_CategoryPresenter. The presenter reports
 * back through the Dictionary_CategoryView and UnauthorizedView callbacks implemented here.
 * onCreate binds the views, injects apiInterface, and builds the presenter and the adapter before
 * the first request, because the request, the scroll listener and Response all rely on them. Each
 * page is appended to listinfo, decides whether another page may be asked for, and refreshes the
 * subscription card. Search and bookmarks open Act_Dictionary_Words with the same type, and a 401
 * ends the session and restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.welnevo.dictionarymodule.ui.view.fragment.DispatchEditorActionListener;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Act_Dictionary_Words;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Category_Special;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Dictionary_Category extends AppCompatActivity implements Dictionary_CategoryView, UnauthorizedView {


    /**
     * Accumulates every page received since the last initi_list reset; the adapter is handed this
     * same list on each response.
     */
    private List<Obj_Category> listinfo;
    /**
     * 1-based page counter. showWait compares it with 1 to choose between the full-screen loader
     * and the inline progress bar.
     */
    private int current_paging = 1;
    /**
     * Set by Response when the last page came back full. It also tells Response whether the
     * adapter still has to be attached (false on the first page) or only notified.
     */
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;
    private Adapter_Category_Special adapter;
    private boolean subscription_status = false;
    private String subscription_message = "";
    private ClsSharedPreference sharedPreference;
    private Global.RtlGridLayoutManager mLayoutManager;
    /**
     * Dictionary type from the intent extra "type", default 0. It is sent as the category id of
     * every request, passed to the adapter and to the words screen, and sent as type + 1 to the
     * subscription screen.
     */
    private int type;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list);
        // contInst must be set before _bindViews and the shared-preference wrapper, which both use
        // it.
        contInst = this;
        _bindViews();
        sharedPreference = new ClsSharedPreference(contInst);
        titleText.setText(getIntent().getStringExtra("title"));
        // Read before create_adapter, because the adapter is constructed with it.
        type = getIntent().getIntExtra("type", 0);
        starView.setVisibility(View.VISIBLE);
        ((Global) getApplication()).getGitHubComponent().inject_category(Act_Dictionary_Category.this);
        // apiInterface is filled by the component injection just above; building the presenter
        // before that call would hand it a null interface.
        categoryPresenter = new Dictionary_CategoryPresenter(apiInterface,
                this, this);

        searchContainer.setVisibility(View.VISIBLE);

        // Must come before initi_list, which attaches a scroll listener to mLayoutManager, and
        // before any Response, which uses the adapter.
        create_adapter();
        initi_list();
        // Keyboard actions from the search field go through a DispatchEditorActionListener built
        // with this activity.
        searchEdit.setOnEditorActionListener(new DispatchEditorActionListener(1, this));
    }

    public RelativeLayout noWifiLayout, mainLayout, loadingLayout, retryLayout;
    public RecyclerView listView;
    public ProgressView loadingProgress;
    public TextView noItemText, titleText, shareSubText, revivalShareText;
    public EditText searchEdit;
    public View searchContainer, starView;
    public ImageView shareSubImage;
    public CardView shareCard;

    private void _bindViews() {
        noWifiLayout = findViewById(R.id.rlNoWifi);
        mainLayout = findViewById(R.id.rlMain);
        listView = findViewById(R.id.rvList);
        loadingLayout = findViewById(R.id.rlLoading);
        loadingProgress = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        retryLayout = findViewById(R.id.rlRetry);
        titleText = findViewById(R.id.tv_title);
        searchEdit = findViewById(R.id.edtSearch);
        searchContainer = findViewById(R.id.llSearchContainer);
        starView = findViewById(R.id.ivStar);
        shareSubText = findViewById(R.id.tvShareSub);
        revivalShareText = findViewById(R.id.tvRevivalShare);
        shareSubImage = findViewById(R.id.ivShareSub);
        shareCard = findViewById(R.id.cvShare);

        // Each listener carries a fixed index that CategoryClickListener maps to one handle*Click
        // method. 0 to 4 are matched exactly, and any other index, here 5, falls to the retry
        // handler.
        findViewById(R.id.iv_back).setOnClickListener(new CategoryClickListener(this, 0));
        findViewById(R.id.ivSearch).setOnClickListener(new CategoryClickListener(this, 1));
        findViewById(R.id.ivStar).setOnClickListener(new CategoryClickListener(this, 2));
        findViewById(R.id.tvRevivalShare).setOnClickListener(new CategoryClickListener(this, 3));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new CategoryClickListener(this, 4));
        findViewById(R.id.tvRetry).setOnClickListener(new CategoryClickListener(this, 5));
    }

    private void create_adapter() {

        adapter = new Adapter_Category_Special(contInst, type);
        listinfo = new ArrayList<>();
        // Two columns, vertical, not reversed. The scroll listener in initi_list measures progress
        // against this same manager.
        mLayoutManager = new Global.RtlGridLayoutManager(contInst, 2, GridLayoutManager.VERTICAL, false);

        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(true);
        listView.setLayoutManager(mLayoutManager);

    }

    private Dictionary_CategoryPresenter categoryPresenter;

    private void initSubscriptionSection() {
        // The card is hidden only when the server sent no message; an empty message still shows
        // it.
        shareCard.setVisibility(subscription_message == null ? View.GONE : View.VISIBLE);
        // The status picks the card colour, button label and icon: the green set when a
        // subscription is active, the red set otherwise.
        if (subscription_status) {
            shareCard.setCardBackgroundColor(Color.parseColor("#4DC78C"));
            revivalShareText.setText("تمدید اشتراک");
            shareSubImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_has_shared));
        } else {
            shareCard.setCardBackgroundColor(Color.parseColor("#C9524C"));
            revivalShareText.setText("خرید اشتراک");
            shareSubImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_hasnot_shared));
        }
        // Appending "" turns the message into a String for setText.
        shareSubText.setText(subscription_message + "");
    }

    private void initi_list() {
        // Without a connection no request is made and only the no-wifi layout is shown. Its retry
        // button calls this method again.
        if (Global.NetworkConnection(contInst)) {
            // A reload starts the list over, so a retry after a failed later page doesn't repeat
            // the pages already shown.
            listinfo = new ArrayList<>();
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            categoryPresenter.Get_List(sharedPreference.get_api_token(),
                    sharedPreference.get_uuid(), type, 1, 0);
            // Clearing first keeps retries from stacking several listeners, each of which would
            // request pages.
            listView.clearOnScrollListeners();
            listView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // The counter advances on every load-more event, but a request goes out only
                    // while the previous page came back full.
                    current_paging = current_paging + 1;
                    if (mHaveMoreDataToLoad) {
                        categoryPresenter.Get_List(sharedPreference.get_api_token(),
                                sharedPreference.get_uuid(), type, current_paging, 0);
                    }
                }
            });
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    public void Back() {
        this.finish();
    }

    /**
     * Opens the words screen in search mode with the current text of the search field, an empty
     * product uuid and the same type.
     */
    public void ivSearch() {
        Intent intent = new Intent(contInst, Act_Dictionary_Words.class);
        intent.putExtra("product_uuid", "");
        intent.putExtra("title", "جستجو");
        intent.putExtra("text", searchEdit.getText().toString());
        intent.putExtra("type_word", type);
        intent.putExtra("type_page", "");
        contInst.startActivity(intent);
    }

    /**
     * Opens the words screen with type_page "bookmark" and no search text or title.
     */
    public void ivStar() {
        Intent intent = new Intent(contInst, Act_Dictionary_Words.class);
        intent.putExtra("product_uuid", "");
        intent.putExtra("type_word", type);
        intent.putExtra("type_page", "bookmark");
        contInst.startActivity(intent);
    }

    /**
     * Logged-out users get the login dialog instead of the subscription screen.
     */
    public void tvRevivalShare(View v) {
        if (sharedPreference.isLoggedIn()) {
            Intent intent = new Intent(contInst, Act_Shared_Train.class);
            intent.putExtra("type", type + 1);
            startActivity(intent);
        } else {
            Global.showdialogin(contInst);
        }
    }

    public void tvAll_tryconnection() {
        initi_list();
    }


    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        // Page 1 hides the whole list behind the loading layout, while later pages keep the list
        // visible and show only the small progress bar.
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The retry layout stays over the list until the next showWait hides it.
        retryLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onServerFailure(Ser_Category response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void Response(Ser_Category response) {
        // Pages are appended, so the total after page 2 of 10-item pages is 20 entries.
        listinfo.addAll(response.getData());
        adapter.setData(listinfo);
        // An empty total (nothing on page 1) shows the no-item text and replaces the title.
        if (listinfo.size() == 0) {
            noItemText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.no_channel);
        } else {
            noItemText.setVisibility(View.GONE);
        }
        // On the first page mHaveMoreDataToLoad is still false from initi_list, so the adapter is
        // attached. Later pages arrive only while it is true, so they just notify.
        if (!mHaveMoreDataToLoad) {
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // A full page suggests more may follow. With perPage 10, a page of 10 enables the next
        // load-more request, and a page of 7 stops further ones.
        if (response.getData().size() == response.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }
        // Each page response carries the subscription state, so the card reflects the latest page
        // received.
        subscription_status = response.isSubscription_status();
        subscription_message = response.getSubscription_message();
        initSubscriptionSection();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * All three logout outcomes end the same way: the local login is cleared, and Splash starts as
     * a new task with the old stack cleared. After SetLogOut has done so and closed this screen,
     * they do nothing.
     */
    @Override
    public void onFailure_logout(String appErrorMessage) {
        if (isFinishing())
            return;
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        if (isFinishing())
            return;
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        if (isFinishing())
            return;
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // The server logout is requested with the uuid and token before logoutUser runs, then the
        // local login is cleared and Splash is started as a fresh task. Finishing here is what
        // makes the logout callbacks above return early.
        categoryPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(Act_Dictionary_Category.this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        Act_Dictionary_Category.this.finish();
    }

    public RetrofitApiInterface apiInterface;
    private Context contInst;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump's interceptors apply to views inflated by this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    public void handleBackClick(View view) {
        Back();
    }

    public void handleSearchClick(View view) {
        ivSearch();
    }

    public void handleStarClick(View view) {
        ivStar();
    }

    public void handleShareClick(View view) {
        tvRevivalShare(view);
    }

    public void handleConnectionRetryClick(View view) {
        tvAll_tryconnection();
    }

    public void handleRetryClick(View view) {
        tvAll_tryconnection();
    }

    /**
     * Repeats ivSearch for the keyboard search action and returns true to consume it. Any other
     * action returns false and is left to the default handling.
     */
    public boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Intent intent = new Intent(contInst, Act_Dictionary_Words.class);
            intent.putExtra("product_uuid", "");
            intent.putExtra("title", "جستجو");
            intent.putExtra("text", searchEdit.getText().toString());
            intent.putExtra("type_word", type);
            intent.putExtra("type_page", "");
            contInst.startActivity(intent);
            return true;
        }
        return false;
    }
}
