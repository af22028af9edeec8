/*
 * Robolectric tests of the single-channel screen against the stub server. They cover first-page
 * loading and row kinds, paging on scroll, vote counts for a guest and a signed-in user, voice
 * playback through the shared player, retry after a failed page, and ending the session on 401 or
 * on logout. The helpers build the screen for channel 1, scroll a row into view before reading it,
 * and wait on the main looper after each action, since replies arrive asynchronously.
 */
package garvidor.companyapp.training;

import static garvidor.companyapp.training.AppTestSupport.app;
import static garvidor.companyapp.training.AppTestSupport.login;
import static garvidor.companyapp.training.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Channel.Adapter.Adapter_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /** Creates the screen for channel "1" as a caller would, with the file address Splash saves. */
    private static ActivityController<Act_Single_Channel> create() {
        // Written before create, so the preference already holds the address when the activity
        // starts.
        new ClsSharedPreference(app()).set_file_url(app().getString(R.string.base_url) + "files/");
        return Robolectric.buildActivity(Act_Single_Channel.class, new Intent(app(), Act_Single_Channel.class)
                .putExtra("channel_id", "1").putExtra("channel_name", "کانال آموزش")).create();
    }

    private static ActivityController<Act_Single_Channel> open() {
        // create() alone stops before start, which lets the first test look at the screen before
        // it is shown.
        return create().start().postCreate(null).resume().visible();
    }

    private static RecyclerView list(Act_Single_Channel act) {
        return act.findViewById(R.id.rvList);
    }

    /** The holder shown at that position, scrolled into view. */
    private static Adapter_Single_Channel.ViewHolderText row(Act_Single_Channel act, int position) {
        // RecyclerView only has holders for rows that are laid out, so the row is scrolled into
        // view first; scrolling near the end can also trigger the next page.
        list(act).scrollToPosition(position);
        waitFor(() -> list(act).findViewHolderForAdapterPosition(position) != null);
        // The cast to ViewHolderText succeeds for every kind the tests read, so the picture, video
        // and voice holders are its subclasses.
        return (Adapter_Single_Channel.ViewHolderText) list(act).findViewHolderForAdapterPosition(position);
    }

    /** Taps like or dislike on the row and waits until the row shows the expected text there. */
    private static void tap(Act_Single_Channel act, int position, boolean like, String expected) {
        (like ? row(act, position).like : row(act, position).dislike).performClick();
        // The row is fetched again inside the wait, because a reply may rebind it to another
        // holder.
        waitFor(() -> expected.contentEquals((like ? row(act, position).like : row(act, position).dislike).getText()));
    }

    /** The server's reply code to a request for channel "1" with that token. */
    private static int channelCode(String token) {
        try {
            // Asks the server directly, bypassing the app, whether it still accepts that token.
            HttpURLConnection c = (HttpURLConnection) new URL(app().getString(R.string.base_url) + "channel?channel_id=1").openConnection();
            c.setRequestProperty("Authorization", token);
            return c.getResponseCode();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void opensWithWaitThenRowsOfEachKindAndLoadsTheNextPage() {
        AppServer server = AppTestSupport.startServer();
        try {
            ActivityController<Act_Single_Channel> controller = create();
            Act_Single_Channel act = controller.get();
            // Checked after create and before start, while the first page is still on its way.
            assertEquals(View.VISIBLE, act.findViewById(R.id.pv_loadingbt).getVisibility());
            controller.start().postCreate(null).resume().visible();
            // The stub's first page has 10 rows, and the loading indicator must be gone once they
            // show.
            waitFor(() -> list(act).getAdapter().getItemCount() == 10);
            assertEquals(View.GONE, act.findViewById(R.id.pv_loadingbt).getVisibility());
            assertEquals("کانال آموزش", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
            Class<?>[] kinds = {Adapter_Single_Channel.ViewHolderText.class, Adapter_Single_Channel.ViewHolderPicture.class,
                    Adapter_Single_Channel.ViewHolderVideo.class, Adapter_Single_Channel.ViewHolderVoice.class};
            // Rows 0 to 3 are text, picture, video and voice, one of each kind, in that order.
            for (int i = 0; i < 4; i++) {
                assertEquals(kinds[i], row(act, i).getClass());
            }
            assertEquals("👍 12", row(act, 0).like.getText().toString());
            Adapter_Single_Channel.ViewHolderPicture picture = (Adapter_Single_Channel.ViewHolderPicture) row(act, 1);
            waitFor(() -> picture.image.getDrawable() != null);
            // Scrolling to row 9 reaches the end of the first page, which loads 3 more rows; the
            // last of them holds the text checked below.
            row(act, 9);
            waitFor(() -> list(act).getAdapter().getItemCount() == 13);
            assertEquals("موفق باشید!", row(act, 12).content.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void likeAndDislikeOnEachKindShowTheServersCountsAndAGuestGetsTheFailure() {
        AppServer server = AppTestSupport.startServer();
        try {
            Act_Single_Channel guest = open().get();
            waitFor(() -> list(guest).getAdapter().getItemCount() == 10);
            // With no login, the vote fails with the server-failure toast and the count stays at
            // 12.
            row(guest, 0).like.performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app().getString(R.string.error_server_Failure), ShadowToast.getTextOfLatestToast());
            assertEquals("👍 12", row(guest, 0).like.getText().toString());

            login(AppTestSupport.FREE);
            Act_Single_Channel act = open().get();
            waitFor(() -> list(act).getAdapter().getItemCount() == 10);
            int[] likes = {12, 8, 5, 3};
            int[] dislikes = {1, 0, 2, 0};
            for (int p = 0; p < 4; p++) {
                // For each row, a like adds one. A dislike then adds one to the dislikes and
                // returns the likes to their start, so the one vote moves. A second dislike
                // withdraws it. Row 0: 👍 13, then 👎 2 with 👍 12, then 👎 1.
                tap(act, p, true, "👍 " + (likes[p] + 1));
                tap(act, p, false, "👎 " + (dislikes[p] + 1));
                assertEquals("👍 " + likes[p], row(act, p).like.getText().toString());
                tap(act, p, false, "👎 " + dislikes[p]);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void voicePlaysThroughTheSharedPlayerItsSeekBarFollowsAndATapPauses() throws IOException {
        AtomicReference<DataSource> played = new AtomicReference<>();
        // The shadow player reports a 60-second clip with no preparation delay and records which
        // source it was asked to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.set(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        AppServer server = AppTestSupport.startServer();
        ActivityController<Act_Single_Channel> controller = open();
        try {
            Act_Single_Channel act = controller.get();
            waitFor(() -> list(act).getAdapter().getItemCount() == 10);
            row(act, 3).itemView.findViewById(R.id.ivPlayPause).performClick();
            waitFor(() -> played.get() != null && icon(act) == R.drawable.ic_pause_item2);
            String proxyUrl = Global.getPlayerProvider(act).proxyUrl;
            // The player is given the player provider's proxy address, and fetching through that
            // proxy returns the 12044-byte voice file.
            assertEquals(DataSource.toDataSource(proxyUrl), played.get());
            assertEquals(12044, new URL(proxyUrl).openStream().readAllBytes().length);
            // Advances simulated time by six seconds, a tenth of the clip, after which the seek
            // bar must read at least 10.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            waitFor(() -> ((Adapter_Single_Channel.ViewHolderVoice) row(act, 3)).seekBar.getProgress() >= 10);
            row(act, 3).itemView.findViewById(R.id.ivPlayPause).performClick();
            waitFor(() -> icon(act) == R.drawable.ic_play_item);
        } finally {
            controller.pause();
            server.stop();
        }
    }

    private static int icon(Act_Single_Channel act) {
        // Reads which drawable resource the play/pause image was made from, so play can be told
        // from pause.
        return shadowOf(((Adapter_Single_Channel.ViewHolderVoice) row(act, 3)).playPause.getDrawable()).getCreatedFromResId();
    }

    /** Waits for the failure and its retry, starts the server and taps retry until the rows show. */
    private static AppServer retry(Act_Single_Channel act, int rows) {
        // With no server the page request fails, and the screen shows the retry control and the
        // server-error toast.
        waitFor(() -> act.findViewById(R.id.tvRetry).getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.errorserver), ShadowToast.getTextOfLatestToast());
        AppServer server = AppTestSupport.startServer();
        act.findViewById(R.id.tvRetry).performClick();
        // Retry reloads only the failed page, so the count reaches rows: 10 for the first page, 13
        // once page 2 succeeds.
        waitFor(() -> list(act).getAdapter().getItemCount() == rows);
        assertEquals(View.GONE, act.findViewById(R.id.tvRetry).getVisibility());
        return server;
    }

    @Test
    public void serverDownRetriesTheFailedPageAnd401EndsTheSessionAtSplash() {
        Act_Single_Channel act = open().get();
        AppServer server = retry(act, 10);
        try {
            // Stopping the server before scrolling makes the page-2 request fail, so retry must
            // fetch that page while the 10 rows remain.
            server.stop();
            row(act, 9);
            server = retry(act, 13);

            // An unknown token draws 401: the screen finishes, starts Splash and clears the login
            // flag.
            login("token-unknown");
            Act_Single_Channel refused = open().get();
            waitFor(refused::isFinishing);
            assertEquals(Splash.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
            assertFalse(new ClsSharedPreference(app()).isLoggedIn());

            login(AppTestSupport.FREE);
            ActivityController<Act_Single_Channel> controller = open();
            assertEquals(200, channelCode(AppTestSupport.FREE));
            // After an explicit logout and the screen's destruction, the server must stop
            // accepting the token and the local token must be empty.
            controller.get().SetLogOut();
            controller.pause().stop().destroy();
            // Polled because the logout request completes asynchronously, possibly after destroy.
            waitFor(() -> channelCode(AppTestSupport.FREE) == 401);
            assertTrue(new ClsSharedPreference(app()).get_api_token().isEmpty());
        } finally {
            server.stop();
        }
    }
}
