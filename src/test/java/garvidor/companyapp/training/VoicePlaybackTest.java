/*
 * Exercises voice playback on the dictionary words screen using Robolectric's ShadowMediaPlayer.
 * Before each test, the app's file URL is pointed at a fresh local server and every player created
 * is recorded in player. Each data source reports the current duration and delay fields, so a test
 * sets those before it plays. Time moves only when the test idles the main looper, which drives
 * both preparation and playback progress. Row icons are compared by the drawable resource they
 * were created from.
 */
package garvidor.companyapp.training;

import static garvidor.companyapp.training.AppTestSupport.app;
import static garvidor.companyapp.training.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Semaphore;

import appserver.AppServer;
import garvidor.companyapp.training.Base_Partion.Channel.Adapter.PlayerProvider;
import garvidor.companyapp.training.Base_Partion.Channel.Model.PlayerEvent;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.adapter.Adapter_Dictionary_Voice_Online.ViewHolderVoiceOnline;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Act_Dictionary_Words;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Frg_Dictionary_Words;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;

/**
 * Voice playback on the words screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlaybackTest {
    private AppServer server;
    private ActivityController<Act_Dictionary_Words> screen;
    private Frg_Dictionary_Words words;
    private MediaPlayer player;
    /**
     * Milliseconds per data source. The info provider reads this field each time a source is set,
     * so a value set before play takes effect.
     */
    private int duration = 2000;
    private int delay = 0;
    /**
     * Set by a test and taken by the first prepare-loading event. It is volatile because EventBus
     * calls the default subscriber on whichever thread posts the event, while the test reads and
     * writes it from its own thread.
     */
    private volatile Semaphore gate;

    @Before
    public void openWords() {
        server = AppTestSupport.startServer();
        // The port comes from the running server, so file links reach this run's server whatever
        // port it bound.
        new ClsSharedPreference(app()).set_file_url("http://127.0.0.1:" + server.getPort() + "/files/");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, delay));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        Intent intent = new Intent(app(), Act_Dictionary_Words.class)
                .putExtra("product_uuid", "dic-01").putExtra("title", "واژه‌های پایه").putExtra("type_word", 1);
        screen = Robolectric.buildActivity(Act_Dictionary_Words.class, intent).setup();
        words = (Frg_Dictionary_Words) screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_view);
        // findViewHolderForAdapterPosition gives null until the row is laid out, so this waits for
        // the list's first rows.
        waitFor(() -> row(0) != null);
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
        server.stop();
    }

    private ViewHolderVoiceOnline row(int position) {
        return (ViewHolderVoiceOnline) words.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void idle(long ms) {
        // Advances the main looper's clock by ms and runs what falls due, including the media
        // player's preparation and progress callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Taps a row's play button and lets the player prepare. */
    private void play(int position) {
        row(position).playPause.performClick();
        waitFor(() -> icon(row(position).playPause) == R.drawable.ic_pause_item2);
    }

    private PlayerProvider provider() {
        return Global.getPlayerProvider(app());
    }

    /** Stores the offline file of the word with this id, as a download would. */
    private static String store(int id) throws IOException {
        // The name is namefileEncrtput of the word's link in the same "voice.wav?<id>" form the
        // preferences hold for word 1, placed under download/4.
        File file = new File(app().getFilesDir(), "download/4/" + Global.namefileEncrtput("voice.wav?" + id));
        file.getParentFile().mkdirs();
        Files.copy(Path.of("stubs/appserver/files/voice.wav"), file.toPath());
        return file.getPath();
    }

    /** Holds the player's background preparation once, until the test lets it go on. */
    @Subscribe
    public void holdPreparation(PlayerEvent event) {
        // Read once into a local and cleared before blocking, so only the first prepare-loading
        // event is held and later ones pass straight through.
        Semaphore held = gate;
        if (held != null && event.isPrepareLoading()) {
            gate = null;
            held.acquireUninterruptibly();
        }
    }

    @Test
    public void playSavesTheLinkAndStreamsThroughTheProxyShowingLoadingThenPause() {
        // 300 ms of preparation keeps the row in its loading state long enough to check that
        // state.
        delay = 300;
        row(0).playPause.performClick();
        waitFor(() -> row(0).playerLoading.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row(0).playPause.getVisibility());
        ClsSharedPreference preference = new ClsSharedPreference(app());
        assertEquals("voice.wav?1", preference.getLinkVoiceComment());
        assertEquals(Global.namefileEncrtput("voice.wav?1"), preference.getLinkName());
        // The proxy is a loopback address whose path is the whole file URL, percent-encoded, and
        // the player is given that proxy URL rather than the file URL.
        assertTrue(provider().proxyUrl.matches("http://127\\.0\\.0\\.1:\\d+/http%3A%2F%2F127\\.0\\.0\\.1%3A\\d+%2Ffiles%2Fvoice\\.wav%3F1"));
        assertEquals(DataSource.toDataSource(provider().proxyUrl), shadowOf(player).getDataSource());
        idle(300);
        waitFor(() -> icon(row(0).playPause) == R.drawable.ic_pause_item2);
        assertEquals(View.GONE, row(0).playerLoading.getVisibility());
        assertTrue(player.isPlaying());
    }

    @Test
    public void aRowPausesAndResumesAndAnotherRowStopsAndResetsIt() {
        play(0);
        MediaPlayer first = player;
        // A second tap on the playing row pauses the same player, and a third resumes it.
        row(0).playPause.performClick();
        waitFor(() -> icon(row(0).playPause) == R.drawable.ic_play_item);
        assertFalse(first.isPlaying());
        row(0).playPause.performClick();
        waitFor(() -> icon(row(0).playPause) == R.drawable.ic_pause_item2);
        assertTrue(first.isPlaying());
        idle(1000);
        waitFor(() -> text(row(0).currentTime).equals("00:01"));
        play(1);
        // Starting row 1 must release the first player (END state) and reset row 0's icon and
        // time.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.drawable.ic_play_item, icon(row(0).playPause));
        assertEquals("00:00", text(row(0).currentTime));
        assertTrue(player.isPlaying());
    }

    @Test
    public void playerInfoMovesThePlayingRowsTimeAndWave() {
        play(0);
        idle(1000);
        waitFor(() -> text(row(0).currentTime).equals("00:01"));
        float wave = row(0).waveView.getProgress();
        // With the default 2000 ms duration, 1000 ms played is half way, so the wave's progress is
        // at least 50 and below 100; row 1 stays at 0.
        assertTrue(wave >= 50 && wave < 100);
        assertEquals("00:00", text(row(1).currentTime));
        assertEquals(0, row(1).waveView.getProgress(), 0);
    }

    @Test
    public void forwardBackAndDragSeekButBindingDoesNot() {
        duration = 60000;
        play(0);
        idle(20000);
        waitFor(() -> text(row(0).currentTime).equals("00:20"));
        row(0).forward.performClick();
        waitFor(() -> text(row(0).currentTime).equals("00:35"));
        row(0).backward.performClick();
        waitFor(() -> text(row(0).currentTime).equals("00:20"));
        View wave = row(0).waveView;
        // A touch a quarter of the way across a 60000 ms wave seeks to 15000 ms, shown as 00:15;
        // before that, forward went from 20 to 35 s and backward back to 20 s.
        wave.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wave.getWidth() / 4f, 1, 0));
        waitFor(() -> text(row(0).currentTime).equals("00:15"));
        // Setting progress from code, as binding does, must not seek: after an idle of 0 the
        // position is still just past 15 s.
        row(0).waveView.setProgress(90);
        idle(0);
        assertTrue(player.getCurrentPosition() < 16000);
    }

    @Test
    public void completionAndLeavingReleaseThePlayerAndResetTheRow() {
        play(0);
        MediaPlayer first = player;
        // 2000 ms of idling reaches the end of the 2000 ms source, so completion must release the
        // player and return the row to the play icon.
        idle(2000);
        waitFor(() -> icon(row(0).playPause) == R.drawable.ic_play_item);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        play(1);
        // Pausing the activity must release the playing player and reset its row; resume puts the
        // activity back in the resumed state that the teardown pauses from.
        screen.pause();
        waitFor(() -> icon(row(1).playPause) == R.drawable.ic_play_item);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        screen.resume();
    }

    @Test
    public void offlinePlaysTheStoredFileAndAMissingOrUnreadableOneShowsTheToast() throws Exception {
        provider().setOnlinePlayer(false);
        String file = store(1);
        play(0);
        assertEquals(DataSource.toDataSource(file), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // Word 2 has no stored file, so its tap must end with the missing-file toast, no loading
        // view, the play icon, and the last created player in END state.
        row(1).playPause.performClick();
        waitFor(() -> "فایل وجود ندارد".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> row(1).playerLoading.getVisibility() == View.GONE);
        assertEquals(R.drawable.ic_play_item, icon(row(1).playPause));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // addException makes setDataSource on this stored file throw, which must give the
        // content-error toast for row 3.
        ShadowMediaPlayer.addException(DataSource.toDataSource(store(4)), new IOException("unreadable"));
        row(3).playPause.performClick();
        waitFor(() -> "خطا در محتوای فایل".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> row(3).playerLoading.getVisibility() == View.GONE);
        assertEquals(R.drawable.ic_play_item, icon(row(3).playPause));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void anotherRowTappedWhileAStoredFileIsPreparingPlaysThatRow() throws Exception {
        provider().setOnlinePlayer(false);
        store(1);
        String second = store(2);
        // Players throw on a call in the wrong state, as a device's do.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            player = mp;
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        // The semaphore starts with no permits, so the first prepare-loading event blocks its
        // thread until the release below; row 1 is tapped while row 0's preparation is held.
        Semaphore held = gate = new Semaphore(0);
        EventBus.getDefault().register(this);
        row(0).playPause.performClick();
        // hasQueuedThreads turns true only once the event's thread is blocked in acquire, which
        // shows that preparation has reached the hold.
        waitFor(held::hasQueuedThreads);
        row(1).playPause.performClick();
        held.release();
        waitFor(() -> icon(row(1).playPause) == R.drawable.ic_pause_item2);
        assertEquals(DataSource.toDataSource(second), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aSearchWhilePlayingKeepsThePlayingRowFollowingThePlayer() {
        duration = 60000;
        play(3);
        ((EditText) screen.get().findViewById(R.id.edtSearch)).setText("House");
        screen.get().findViewById(R.id.ivSearch).performClick();
        // The search narrows the list to one word, so the playing word now sits at position 0 and
        // must still show pause and follow the player's time.
        waitFor(() -> words.recyclerView.getAdapter().getItemCount() == 1);
        idle(1000);
        waitFor(() -> icon(row(0).playPause) == R.drawable.ic_pause_item2 && text(row(0).currentTime).equals("00:01"));
    }

    @Test
    public void aStreamedLinkIsCachedUnderTheSizeLimitAndReplayedFromTheCache() throws Exception {
        File old = new File(app().getCacheDir(), "video-cache/old.wav");
        old.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(old, "rw")) {
            // A 50000000-byte file dated at time 0 is the oldest entry in video-cache, so the
            // cache's size limit is expected to remove it once the streamed link is cached.
            file.setLength(50 * 1000000);
        }
        old.setLastModified(0);
        play(0);
        // Reading through the proxy URL must return the served file byte for byte.
        try (InputStream in = new URL(provider().proxyUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(Path.of("stubs/appserver/files/voice.wav")), in.readAllBytes());
        }
        play(1);
        play(0);
        // On the replay, proxyUrl is a cached file path rather than a URL, and the player's source
        // is that file.
        assertTrue(new File(provider().proxyUrl).isFile());
        assertEquals(DataSource.toDataSource(provider().proxyUrl), shadowOf(player).getDataSource());
        assertFalse(old.exists());
    }
}
