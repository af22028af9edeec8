/*
 * Shows a paged, searchable list of voice dictionary words for one product, fetched through
 * Act_Dictionary_WordsPresenter, which reports back through the view callbacks here (showWait,
 * Get_List, the failure methods and their bookmark and logout variants). onCreateView binds views,
 * reads arguments and intent extras, builds the presenter and adapter, and loads page 1. Scrolling
 * to the bottom requests the next page while mHaveMoreDataToLoad allows it. listinfo is the
 * accumulated list shared by paging, the adapter and the player events that mark which row is
 * playing. WordsClickListener and WordsListener route clicks, item callbacks and scrolls into the
 * static on...Click methods, which forward to private handlers.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.words;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.welnevo.dictionarymodule.ui.view.fragment.DispatchEditorActionListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit;
import garvidor.companyapp.training.Base_Partion.Channel.Model.PlayerEvent;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.adapter.Adapter_Dictionary_Voice_Online;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.model.Obj_words;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.model.Ser_Words;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseFragment;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_Dictionary_Words extends BaseFragment implements Act_Dictionary_WordsView, UnauthorizedView {
    // this interface is for retrofit api
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    public EditText searchEdit;
    public View searchContainer, toolbarLayout, sharedBottomLayout;
    public RelativeLayout loadingLayout, retryLayout, noWifiLayout;
    public ProgressView loadingProgress;
    public RecyclerView recyclerView;
    public TextView titleText, shareSubText, revivalShareText;
    public NestedScrollView nestedScrollView;
    public CardView shareCard;
    public ImageView shareSubIcon;
    /**
     * Bundle keys written by newInstance and read in onCreate and onCreateView.
     */
    private static final String ARG_PRODUCT_UUID = "param1";
    private static final String ARG_TYPE_WORD = "param2";
    private String product_uuid;
    private FragmentActivity continst;
    /**
     * One-based page index. initi_list resets it to 1 and listScrolled raises it before each
     * further request, and showWait uses it to choose between the full-screen and the small
     * progress indicator.
     */
    private int current_paging = 1;
    /**
     * Rows of every page loaded since the last initi_list; Get_List appends to it and updateView
     * hands it to the adapter.
     */
    private List<Obj_words> listinfo;
    private LinearLayoutManager mLayoutManager;
    private Adapter_Dictionary_Voice_Online adapter;
    // Whether another page may be requested once the list is scrolled to its end.
    private boolean mHaveMoreDataToLoad = false;

    private Act_Dictionary_WordsPresenter actPresenter;
    /**
     * After onCreateView this is 4 when the chosen type is 1 and 5 otherwise; it is sent with
     * every page request and mapped again in tvRevivalShare.
     */
    private int type_word = 0;
    /**
     * Intent extra type_page, or empty when absent; the value bookmark retitles the screen and
     * shows the search box.
     */
    private String type_page;
    private ClsSharedPreference sharedPreference;

    public Frg_Dictionary_Words() {
    }

    public static void onBackClick(Frg_Dictionary_Words fragment, View view) {
        fragment.backClicked(view);
    }

    public static boolean onSearchEditorAction(Frg_Dictionary_Words fragment, TextView view, int actionId, KeyEvent event) {
        return fragment.searchEditorAction(view, actionId, event);
    }

    public static void onSearchClick(Frg_Dictionary_Words fragment, View view) {
        fragment.searchClicked(view);
    }

    /**
     * Reached from the tvBuyShared view (action 1); opens the subscription screen through
     * tvRevivalShare.
     */
    public static void onRetryClick(Frg_Dictionary_Words fragment, View view) {
        fragment.buySharedClicked(view);
    }

    /**
     * Reached from the tvAll_tryconnection view (action 2); reloads the list from page 1.
     */
    public static void onRevivalShareClick(Frg_Dictionary_Words fragment, View view) {
        fragment.tryConnectionClicked(view);
    }

    /**
     * Reached from the tvRetry view (action 3); reloads the list from page 1.
     */
    public static void onTryConnectionClick(Frg_Dictionary_Words fragment, View view) {
        fragment.retryClicked(view);
    }

    /**
     * Reached from WordsListener on every scroll change of nestedScrollView.
     */
    public static void onListScroll(Frg_Dictionary_Words fragment, NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fragment.listScrolled(view, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    /**
     * Reached from WordsListener when the adapter reports an item click.
     */
    public static void onBookmarkClick(Frg_Dictionary_Words fragment, int position, Obj_words word) {
        fragment.bookmarkClicked(position, word);
    }

    /**
     * Reached from the tvRevivalShare view (action 0); opens the subscription screen through
     * tvRevivalShare.
     */
    public static void onBuyShareClick(Frg_Dictionary_Words fragment, View view) {
        fragment.revivalShareClicked(view);
    }

    private void revivalShareClicked(View view) {
        tvRevivalShare(view);
    }

    private void buySharedClicked(View view) {
        tvRevivalShare(view);
    }

    private void tryConnectionClicked(View view) {
        clicktvAll_tryconnection();
    }

    private void retryClicked(View view) {
        clicktvAll_tryconnection();
    }

    private void backClicked(View view) {
        iv_back();
    }

    private void searchClicked(View view) {
        ivSearch();
    }

    // Toggles the bookmark state of the clicked word.
    private void bookmarkClicked(int position, Obj_words word) {
        // Only a current value of 1 is sent as 0; any other value, including 0, sends 1. The row
        // itself changes only when Get_ListBookmark applies the server's answer.
        actPresenter.setBookmark(sharedPreference.get_api_token(), sharedPreference.get_uuid(), word.getId(),
                word.getIs_bookmark() == 1 ? 0 : 1, 0);
    }

    // Loads the next page when the scroll view reaches its bottom.
    private void listScrolled(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scrollY equals the child's height minus the viewport's, e.g.
        // 3000 - 1200 = 1800.
        if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight() && mHaveMoreDataToLoad) {
            // Clearing the flag before the request keeps further scroll events at the bottom from
            // sending the same page again; Get_List turns it back on only after a full page
            // arrives.
            mHaveMoreDataToLoad = false;
            current_paging++;
            // The current search text is sent, so the next page continues the same query.
            actPresenter.getData(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid,
                    searchEdit.getText().toString(), type_page, type_word, current_paging, 0);
        }
    }

    private boolean searchEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the IME search action reloads from page 1 and consumes the event; other actions
        // return false so default handling proceeds.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            initi_list();
            return true;
        }
        return false;
    }

    /**
     * productUuid becomes product_uuid and typeWord becomes type_word. A nonzero typeWord hides the
     * toolbar in onCreateView.
     */
    public static Frg_Dictionary_Words newInstance(String productUuid, int typeWord) {
        Frg_Dictionary_Words fragment = new Frg_Dictionary_Words();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_UUID, productUuid);
        args.putInt(ARG_TYPE_WORD, typeWord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, product_uuid stays null. type_word is read in onCreateView.
        if (getArguments() != null) {
            // A missing key gives an empty string rather than null.
            product_uuid = getArguments().getString(ARG_PRODUCT_UUID, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_words, container, false);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_dictionary_words(this);
        // Views are bound before any of them is touched below.
        _bindViews(view);
        // continst is the host activity; the title, search text, type_page and type_word fall back
        // to its intent extras.
        continst = requireActivity();
        titleText.setText(continst.getIntent().getStringExtra("title"));
        // A text extra pre-fills the search box, so the first request is already filtered.
        if (continst.getIntent().getStringExtra("text") != null)
            searchEdit.setText(continst.getIntent().getStringExtra("text"));

        type_page = continst.getIntent().getStringExtra("type_page");
        if (type_page == null)
            type_page = "";
        if (type_page.equals("bookmark"))
            titleText.setText(String.format("علاقه مندی %s", titleText.getText().toString()));

        // Read with each view, so a view the pager recreates maps the argument, not the value
        // already mapped. A nonzero type from the arguments wins, and only 0 (or no arguments)
        // falls back to the intent extra. A nonzero argument also hides the toolbar.
        type_word = getArguments() != null ? getArguments().getInt(ARG_TYPE_WORD, 0) : 0;
        if (type_word == 0)
            type_word = continst.getIntent().getIntExtra("type_word", 0);
        else
            toolbarLayout.setVisibility(View.GONE);
        // Any value other than 1 becomes 5: 1 gives 4, 2 gives 5, and a missing type (0) gives 5.
        type_word = type_word == 1 ? 4 : 5;

        // The preference store and presenter must exist before initi_list, which reads the token
        // and uuid and starts the first request; the presenter also needs retrofitApiInterface,
        // injected above.
        sharedPreference = new ClsSharedPreference(continst);
        actPresenter = new Act_Dictionary_WordsPresenter(retrofitApiInterface, this, this);
        // createAdapter must run first, because updateView, the bookmark callbacks and the player
        // events all use adapter.
        createAdapter();
        initi_list();
        searchContainer.setVisibility(View.VISIBLE);
        // The search box ends up visible only on the bookmark page.
        if (type_page.equals("bookmark"))
            searchContainer.setVisibility(View.VISIBLE);
        else
            searchContainer.setVisibility(View.GONE);
        searchEdit.setOnEditorActionListener(new DispatchEditorActionListener(2, this));

        return view;
    }

    @SuppressLint("WrongConstant")
    public void createAdapter() {
        // Each call makes a new adapter and an empty list. The recycler has nested scrolling off
        // inside nestedScrollView, so paging is driven by the outer view's scroll listener.
        adapter = new Adapter_Dictionary_Voice_Online(continst);
        listinfo = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(continst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Item clicks come back as bookmark toggles through WordsListener.
        adapter.setInterfaceAdapter(new WordsListener(this));
    }

    /**
     * Restarts from page 1 by resetting the list and paging state; the adapter gets the new list
     * only when Get_List calls updateView. Offline, only the no-connection layout is shown and no
     * request is sent.
     */
    public void initi_list() {
        listinfo = new ArrayList<>();
        if (Global.NetworkConnection(continst)) {
            listinfo = new ArrayList<>();
            current_paging = 1;
            // Paging stays off until the first page shows whether more rows exist.
            mHaveMoreDataToLoad = false;
            actPresenter.getData(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, searchEdit.getText().toString(), type_page, type_word, current_paging, 0);
            // A fresh scroll listener is set on every online reload.
            nestedScrollView.setOnScrollChangeListener(new WordsListener(this));

        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void _bindViews(View target) {
        recyclerView = target.findViewById(R.id.rvList);
        loadingLayout = target.findViewById(R.id.rlLoading);
        noWifiLayout = target.findViewById(R.id.rlNoWifi);
        retryLayout = target.findViewById(R.id.rlRetry);
        loadingProgress = target.findViewById(R.id.pv_loadingbt);
        searchEdit = target.findViewById(R.id.edtSearch);
        searchContainer = target.findViewById(R.id.llSearchContainer);
        titleText = target.findViewById(R.id.tv_title);
        toolbarLayout = target.findViewById(R.id.layout_toolbar);
        shareSubText = target.findViewById(R.id.tvShareSub);
        revivalShareText = target.findViewById(R.id.tvRevivalShare);
        shareSubIcon = target.findViewById(R.id.ivShareSub);
        shareCard = target.findViewById(R.id.cvShare);
        sharedBottomLayout = target.findViewById(R.id.rlSharedBottom);
        nestedScrollView = target.findViewById(R.id.nested);

        // The number given to WordsClickListener selects the handler in its switch: 0 and 1 open
        // the subscription screen, 2 and 3 reload the list, 4 closes the activity, and 5 reloads
        // through search.
        target.findViewById(R.id.tvRevivalShare).setOnClickListener(new WordsClickListener(this, 0));

        target.findViewById(R.id.tvBuyShared).setOnClickListener(new WordsClickListener(this, 1));


        target.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new WordsClickListener(this, 2));


        target.findViewById(R.id.tvRetry).setOnClickListener(new WordsClickListener(this, 3));


        target.findViewById(R.id.iv_back).setOnClickListener(new WordsClickListener(this, 4));


        target.findViewById(R.id.ivSearch).setOnClickListener(new WordsClickListener(this, 5));

    }

    private void updateView() {
        // Hands the whole accumulated list to the adapter and redraws every row.
        adapter.setData(listinfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the search text and restarts from page 1 with it.
     */
    public void doSearch(String search) {
        searchEdit.setText(search);
        initi_list();
    }

    @Override
    public void SetLogOut() {
        try {
            // The server logout is sent, and the local logout and the move to Splash follow at
            // once, without waiting for its answer.
            actPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                    Global.getDeviceId(continst), Global.getMacAddr(),0);
            sharedPreference.logoutUser();
            Intent i = new Intent(continst, Splash.class);
            // Splash starts in a fresh task that replaces the current one.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
            startActivity(i);
            continst.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taken from the latest page response and rendered by initSubscriptionSection.
     */
    private boolean subscription_status = false;
    private String subscription_message = "";

    /**
     * The card appears only when a message exists, and the bottom bar only when there is a message
     * and no active subscription. The status alone chooses the card's color, label and icon.
     */
    private void initSubscriptionSection() {
        sharedBottomLayout.setVisibility(View.GONE);
        if (subscription_message != null && !subscription_message.isEmpty()) {
            shareCard.setVisibility(View.VISIBLE);
            if (!subscription_status)
                sharedBottomLayout.setVisibility(View.VISIBLE);
        } else
            shareCard.setVisibility(View.GONE);

        if (subscription_status) {
            shareCard.setCardBackgroundColor(Color.parseColor("#4DC78C"));
            revivalShareText.setText("تمدید اشتراک");
            shareSubIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_has_shared));
        } else {
            shareCard.setCardBackgroundColor(Color.parseColor("#C9524C"));
            revivalShareText.setText("خرید اشتراک");
            shareSubIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_hasnot_shared));
        }
        shareSubText.setText("" + subscription_message);
    }

    @Override
    public void Get_List(Ser_Words response) {
        try {
            // Each successful page calls setBuycourse and setBuytrain with false.
            sharedPreference.setBuycourse(false);
            sharedPreference.setBuytrain(false);
            listinfo.addAll(response.getData());
            updateView();
            // A full page means more may follow: with perPage 20, 20 rows turn paging back on and
            // 7 rows leave it off. If anything in the try throws, paging stays off.
            if (response.getData().size() == response.getMeta().getPerPage())
                mHaveMoreDataToLoad = true;
            else
                mHaveMoreDataToLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Subscription data is read even when the list update failed.
        subscription_status = response.isSubscription_status();
        subscription_message = response.getSubscription_message();
        initSubscriptionSection();
    }

    @Override
    public void Get_ListBookmark(int wordId,Ser_Submit response) {
        // Every row carrying that word id is updated.
        for (int i = 0; i < adapter.getData().size(); i++)
            if (wordId == adapter.getData().get(i).getId()) {
                // The row takes the bookmark value the server returned, not the value that was
                // requested.
                adapter.getData().get(i).setIs_bookmark(response.getBookmark());
                adapter.notifyItemChanged(i);
            }
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        // Nothing is done when the activity is already finishing, as it is after SetLogOut.
        if (continst.isFinishing())
            return;
        try {
            sharedPreference.logoutUser();
            Intent i = new Intent(continst, Splash.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            continst.startActivity(i);
            Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeWait() {
        // Hides every loading and error overlay once a page request ends.
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void removeWaitBookmark(int wordId) {
        // Clears the per-row spinner on every row with that word id.
        for (int i = 0; i < adapter.getData().size(); i++)
            if (wordId == adapter.getData().get(i).getId()) {
                adapter.getData().get(i).setIs_loading_bookmark(false);
                adapter.notifyItemChanged(i);
            }

    }


    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // Page 1 covers the screen with the loading layout; later pages show only the small
        // progress view, so the loaded rows stay visible.
        if (current_paging == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            loadingProgress.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWaitBookmark(int wordId) {
        // Marks every row with that word id as busy until removeWaitBookmark clears it.
        for (int i = 0; i < adapter.getData().size(); i++)
            if (wordId == adapter.getData().get(i).getId()) {
                adapter.getData().get(i).setIs_loading_bookmark(true);
                adapter.notifyItemChanged(i);
            }
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        // The retry layout lets the user reload from page 1 through tvRetry.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureBookmark(String appErrorMessage) {
        // A bookmark failure only shows a message; the row's bookmark value is not changed.
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        // A failed logout still logs out locally, exactly like a successful one. After SetLogOut
        // has done so and closed the screen, neither does anything.
        if (continst.isFinishing())
            return;
        sharedPreference.logoutUser();
        Intent i = new Intent(continst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(i);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Words response) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureBookmark(Ser_Submit response) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        if (continst.isFinishing())
            return;
        sharedPreference.logoutUser();
        Intent i = new Intent(continst, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(i);
        Toast.makeText(continst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    public void iv_back() {
        continst.finish();
    }
    public void ivSearch() {
        initi_list();
    }

    public void clicktvAll_tryconnection() {
        initi_list();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Object eventModel) {
        // Player events arrive on the main thread. Rows are matched to the playing item by
        // comparing their decrypted online path with the link from getLinkVoiceComment, and rows
        // with a null path are never touched.
        if (eventModel instanceof PlayerEvent) {
            PlayerEvent playerEvent = (PlayerEvent) eventModel;
            Log.i("PlayerEvent", "onMessageEvent: " + playerEvent.getType());
            if (playerEvent.getType().equals("player_prepare")) {
                for (int i = 0; i < listinfo.size(); i++) {
                    // On prepare, every other row is reset to stopped at time 0, so only one row
                    // shows player state.
                    if (listinfo.get(i).getOnline_pathDecrypte() != null && !listinfo.get(i).getOnline_pathDecrypte().equals(sharedPreference.getLinkVoiceComment())) {
                        listinfo.get(i).setShowIconPause(false);
                        listinfo.get(i).setLoadingPlayer(false);
                        listinfo.get(i).setCurrentTime(0);
                    }
                    // The matching row shows loading while the player is still preparing.
                    if (listinfo.get(i).getOnline_pathDecrypte() != null && listinfo.get(i).getOnline_pathDecrypte().equals(sharedPreference.getLinkVoiceComment())) {
                        if (playerEvent.isPrepareLoading())
                            listinfo.get(i).setLoadingPlayer(true);
                        else
                            listinfo.get(i).setLoadingPlayer(false);
                    }
                }
                updateView();
            } else if (playerEvent.getType().equals("player_info")) {
                for (int i = 0; i < listinfo.size(); i++) {
                    if (listinfo.get(i).getOnline_pathDecrypte() != null && listinfo.get(i).getOnline_pathDecrypte().equals(sharedPreference.getLinkVoiceComment())) {
                        // Progress updates change only the matching row and refresh through
                        // setDataToLastPlayer instead of redrawing the whole list.
                        listinfo.get(i).setCurrentTime((int) playerEvent.getCurrentTime());
                        listinfo.get(i).setTotalTime((int) playerEvent.getTotalTime());
                        adapter.setData(listinfo);
                        adapter.setDataToLastPlayer();
                    }
                }
            } else if (playerEvent.getType().equals("player_status_icon")) {
                for (int i = 0; i < listinfo.size(); i++) {
                    if (listinfo.get(i).getOnline_pathDecrypte() != null && listinfo.get(i).getOnline_pathDecrypte().equals(sharedPreference.getLinkVoiceComment())) {
                        // Any icon other than icon_play shows the pause icon.
                        if (playerEvent.getIcon().equals("icon_play"))
                            listinfo.get(i).setShowIconPause(false);
                        else
                            listinfo.get(i).setShowIconPause(true);

                        adapter.setData(listinfo);
                        adapter.setDataToLastPlayer();
                    }
                }
            } else if (playerEvent.getType().equals("player_stoped")) {
                for (int i = 0; i < listinfo.size(); i++) {
                    if (listinfo.get(i).getOnline_pathDecrypte() != null && listinfo.get(i).getOnline_pathDecrypte().equals(sharedPreference.getLinkVoiceComment())) {
                        // A stop resets the matching row, and the whole list is then redrawn.
                        listinfo.get(i).setShowIconPause(false);
                        listinfo.get(i).setLoadingPlayer(false);
                        listinfo.get(i).setCurrentTime(0);
                    }
                }
                adapter.setData(listinfo);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        // The player provider is released when the fragment leaves the foreground; onResume sets
        // it to online mode again.
        Global.playerProviderRemove();
        super.onPause();
    }

    @Override
    public void onResume() {
        Global.getPlayerProvider(continst).setOnlinePlayer(true);
        super.onResume();
    }

    public void tvRevivalShare(View v) {
        // Logged-out users get the login dialog instead. The screen opens with type 2 for word
        // type 4 and type 3 for any other, e.g. type_word 5 sends 3.
        if (sharedPreference.isLoggedIn()) {
            Intent intent = new Intent(continst, Act_Shared_Train.class);
            intent.putExtra("type", type_word == 4 ? 2 : 3);
            startActivity(intent);
        } else {
            Global.showdialogin(continst);
        }
    }
}
