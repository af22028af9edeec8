/*
 * Shows one channel's messages and loads them page by page through Single_ChannelPresenter, which
 * reports back through the Single_ChannelView callbacks. loadPage records the requested page in
 * current_paging before the request. Response uses that value to decide whether to replace or
 * append rows, then sets mHaveMoreDataToLoad, which lets the scroll listener ask for one more
 * page. Votes go from the adapter through vote() to the presenter, and the reply updates the
 * counts of the matching rows. Player events arrive over EventBus between onStart and onStop and
 * drive the voice rows.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import garvidor.companyapp.training.Base_Partion.Channel.Adapter.Adapter_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Channel.Model.PlayerEvent;
import garvidor.companyapp.training.Base_Partion.Channel.Model.Ser_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * One channel's messages, opened with extras channel_id and channel_name; pages load as the list
 * is scrolled.
 */
public class Act_Single_Channel extends AppCompatActivity implements Single_ChannelView, UnauthorizedView {
    /**
     * Sent as the requested page size. Response compares the row count with the reply's own
     * per_page, not with this constant.
     */
    private static final int PAGE_SIZE = 10;
    private Single_ChannelPresenter presenter;
    private ClsSharedPreference sharedPreference;
    private Adapter_Single_Channel adapter;
    private String channelId, channelName;
    /**
     * Page of the latest request. It is set before the call, and page 1 means the list is rebuilt
     * from scratch.
     */
    private int current_paging = 1;
    /**
     * Starts false, so the scroll listener stays idle until a full first page arrives.
     */
    private boolean mHaveMoreDataToLoad = false;
    private View loadingView, noItemText, retryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_channel);
        channelId = getIntent().getStringExtra("channel_id");
        channelName = getIntent().getStringExtra("channel_name");
        ((TextView) findViewById(R.id.tv_title)).setText(channelName);
        loadingView = findViewById(R.id.pv_loadingbt);
        noItemText = findViewById(R.id.tvNoitem);
        retryView = findViewById(R.id.tvRetry);
        // Retry repeats the page that failed, because current_paging already holds it.
        retryView.setOnClickListener(v -> loadPage(current_paging));
        sharedPreference = new ClsSharedPreference(this);
        // This screen serves as both the list view and the unauthorized view, so both kinds of
        // callback land here.
        presenter = new Single_ChannelPresenter(((Global) getApplication()).getGitHubComponent().retrofitApiInterface(), this, this);
        adapter = new Adapter_Single_Channel(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView list = findViewById(R.id.rvList);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // onLoadMore can fire several times while a request is in flight. Clearing the
                // flag before the request lets only the first call through.
                if (mHaveMoreDataToLoad) {
                    mHaveMoreDataToLoad = false;
                    // The listener's own current_page is not used. The next page comes from
                    // current_paging: after page 2 has loaded, page 3 is requested.
                    loadPage(current_paging + 1);
                }
            }
        });
        loadPage(1);
    }

    private void loadPage(int page) {
        // Stored first so that Response and the retry view know which page this reply or failure
        // belongs to.
        current_paging = page;
        retryView.setVisibility(View.GONE);
        presenter.Get_List(sharedPreference.get_api_token(), "fa", channelId, page, PAGE_SIZE);
    }

    /**
     * emoji is 1 for like or 2 for dislike, as the adapter passes it. The message id, channel name
     * and message type go with it.
     */
    public void vote(Obj_Message message, int emoji) {
        presenter.submit_like(sharedPreference.get_api_token(), sharedPreference.get_uuid(), message.getId(),
                channelName, emoji, message.getType());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the screen is started and unregistered in onStop, so player events
        // reach the adapter only then.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the shared player as online for this screen. onPause removes the provider again.
        Global.getPlayerProvider(this).setOnlinePlayer(true);
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause. onResume sets it up again on return.
        Global.playerProviderRemove();
        super.onPause();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's pending requests when the screen goes away.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The voice rows follow the shared player's progress and play state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerEvent event) {
        switch (event.getType()) {
            case "player_info":
                // Progress as a percentage: 30000 ms of 120000 ms gives 25. The product is taken
                // in long before the int cast, and a total of 0 yields 0 instead of dividing by
                // zero.
                adapter.setPlayerProgress(event.getTotalTime() > 0 ? (int) (event.getCurrentTime() * 100 / event.getTotalTime()) : 0);
                break;
            case "player_status_icon":
                // Only the icon value icon_pause counts as playing. Any other icon shows the play
                // state.
                adapter.setPlaying(event.getIcon().equals("icon_pause"));
                break;
            case "player_stoped":
                // A stopped player resets every voice row to zero progress and the play icon.
                adapter.setPlayerProgress(0);
                adapter.setPlaying(false);
                break;
        }
    }

    @Override
    public void showWait() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void Response(Ser_Single_Channel response) {
        // Page 1 (first load, or a retry of page 1) replaces the list. Later pages append to it.
        if (current_paging == 1) {
            adapter.getData().clear();
        }
        adapter.getData().addAll(response.getData());
        adapter.notifyDataSetChanged();
        // The empty text shows only when no rows are loaded across all pages.
        noItemText.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // A full page means another may exist. With per_page 10, 10 rows enable the next load and
        // 7 rows stop paging.
        mHaveMoreDataToLoad = response.getData().size() == response.getMeta().getPerPage();
    }

    @Override
    public void onServerFailure(Ser_Single_Channel response) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        // After a failed next page, mHaveMoreDataToLoad stays false. Scrolling then asks for
        // nothing more until a retry succeeds.
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryView.setVisibility(View.VISIBLE);
    }

    // Votes keep the list on screen; no separate wait indicator is shown.
    @Override
    public void showWait_like_dislike() {
    }

    @Override
    public void removeWait_like_dislike() {
    }

    @Override
    public void submit_like_dislike(Ser_Vote response) {
        // Every row with the voted message id is updated, not just the first, and each one is
        // redrawn on its own.
        for (int i = 0; i < adapter.getData().size(); i++) {
            Obj_Message message = adapter.getData().get(i);
            if (message.getId() == response.getMessage_id()) {
                message.setLike_count(response.getLike_count());
                message.setDislike_count(response.getDislike_count());
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onServerFailure_like_dislike(Ser_Vote response) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_like_dislike(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ends the session as the other screens do: the server is told, the login is cleared and the
     * app starts over at Splash.
     */
    @Override
    public void SetLogOut() {
        // Sent through a presenter of its own: onDestroy disposes the screen's presenter right after
        // finish() and would cancel the logout before it reaches the server.
        new Single_ChannelPresenter(((Global) getApplication()).getGitHubComponent().retrofitApiInterface(), this, this)
                .Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(this), Global.getMacAddr(), 0);
        // The login data is cleared right after the logout is sent, without waiting for its reply.
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to a
        // logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // This screen also ends, which runs onDestroy and disposes its own presenter.
        finish();
    }
}
