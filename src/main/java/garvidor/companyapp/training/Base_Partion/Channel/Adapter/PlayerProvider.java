/*
 * Plays one audio track at a time with a single MediaPlayer and reports its state through EventBus
 * PlayerEvent posts: player_prepare, player_info, player_status_icon and player_stoped.
 * startPlaying creates the player and runs AsyncCreatePlayer. A local track gets its file set and
 * prepared in the background. An online track is prepared asynchronously through a caching proxy
 * from onPostExecute. Once prepared, startPlayStopFile toggles play and pause, and while playing a
 * Timer posts progress every 900 ms. startPlaying with the same url toggles, a different url stops
 * and restarts, and stopPlayer, also run at the end of a track, releases everything.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.Base_Partion.Channel.Model.PlayerEvent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;

public class PlayerProvider {

    /**
     * The preparation task for the current player, cancelled on stop or when a new track starts.
     */
    private AsyncCreatePlayer async;
    /**
     * The url of the current track, compared by startPlaying, checkStop and seekToPlayer.
     * stopPlayer does not clear it.
     */
    private String urlLink = "";
    private String userName = "";
    private Context contInst;
    /**
     * Created lazily by getProxy and reused for every later online track.
     */
    private HttpProxyCacheServer proxy;
    private MediaPlayer mPlayer;
    public String proxyUrl;
    /**
     * currentTime and totalTime hold milliseconds as returned by MediaPlayer, and are posted in
     * player_info events.
     */
    private long currentTime = 0;
    private long totalTime = 0;
    private Timer timer;
    private ClsSharedPreference sharedPreference;
    /**
     * Selects the online or local path inside AsyncCreatePlayer. Set it before startPlaying,
     * because the task reads it when it runs.
     */
    private boolean isOnlinePlayer = false;
    private String messageId = "";

    public PlayerProvider(Context context) {
        this.contInst = context;
        sharedPreference = new ClsSharedPreference(contInst);
    }

    /**
     * A cancelled Timer cannot schedule again, so it is set to null here to make intiTimer build a
     * fresh one.
     */
    private void emptyTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private HttpProxyCacheServer getProxy(Context context) {
        return proxy == null ? (proxy = newProxy(context)) : proxy;
    }

    /**
     * Schedules a repeating task with no delay and a 900 ms period. The task cancels the timer
     * itself once mPlayer is null.
     */
    private void intiTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's thread, so the events are posted from a background
                // thread.
                try {
                    if (mPlayer != null) {
                        // Progress is posted only while playing; a paused player sends nothing.
                        if (mPlayer.isPlaying()) {
                            if (mPlayer != null) {
                                currentTime = mPlayer.getCurrentPosition();// current position
                                Log.d("POSITION", String.valueOf(currentTime));
                                totalTime = mPlayer.getDuration();
                                if (mPlayer.isPlaying()) {
                                    showIconPlayOrPause(true);
                                } else {
                                    showIconPlayOrPause(false);
                                }
                            } else {
                                currentTime = 0L;
                                totalTime = 0L;
                            }
                            PlayerEvent ev = new PlayerEvent();
                            ev.setType("player_info");
                            ev.setUserName(userName);
                            ev.setCurrentTime(currentTime);
                            ev.setTotalTime(totalTime);
                            EventBus.getDefault().post(ev);
                        }
                    } else {
                        emptyTimer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 900);
    }

    /**
     * Caps the on-disk cache at 50 * 1000000 = 50,000,000 bytes.
     */
    private static HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(50 * 1000000)
                .build();
    }

    /**
     * The icon shows the available action: while playing it posts icon_pause, otherwise icon_play.
     */
    private void showIconPlayOrPause(boolean isPlay) {
        PlayerEvent ev = new PlayerEvent();
        ev.setType("player_status_icon");
        ev.setIcon(isPlay ? "icon_pause" : "icon_play");
        EventBus.getDefault().post(ev);
    }

    /**
     * mPlayer must be non-null and prepared. The method pauses a playing player and stops its
     * timer, or starts a stopped one and starts the timer.
     */
    private void startPlayStopFile() {
        if (mPlayer.isPlaying()){
            mPlayer.pause();
            emptyTimer();
            showIconPlayOrPause(false);
        }else{
            mPlayer.start();
            intiTimer();
            showIconPlayOrPause(true);
        }
    }

    /**
     * Returns true whenever a player exists, playing or paused, after posting one player_info
     * snapshot. Returns false when there is no player.
     */
    public boolean checkPlayerIsPause() {
        if (mPlayer != null) {
            currentTime = mPlayer.getCurrentPosition();// current position
            totalTime = mPlayer.getDuration();
            PlayerEvent ev = new PlayerEvent();
            ev.setType("player_info");
            ev.setUserName(userName);
            ev.setCurrentTime(currentTime);
            ev.setTotalTime(totalTime);
            EventBus.getDefault().post(ev);
            return true;
        }
        return false;
    }

    /**
     * Stops only when url is the current track; url must be non-null or equals throws.
     */
    public void checkStop(String url) {
        if (url.equals(urlLink)) {
            stopPlayer();
        }
    }

    public String getMessageId(){
        return messageId;
    }

    /**
     * percent is 0 to 100 of the duration. For example, a duration of 200000 ms at 25 seeks to
     * 50000 ms. The call is ignored for another link or when there is no player.
     */
    public void seekToPlayer(float percent, String link) {
        if (urlLink.equals(link)) {
            if (mPlayer != null) {
                int playPosition = (int) ((mPlayer.getDuration() * percent) / 100);
                mPlayer.seekTo(playPosition);
            }
        }
    }

    public void setMessageId(String messageId){
        this.messageId = messageId;
    }

    public void setOnlinePlayer(boolean onlinePlayer) {
        isOnlinePlayer = onlinePlayer;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    //<editor-fold desc="Online Player Function">

    public void startPlaying(String url) {
        // Without the storage permission the method only requests it and plays nothing, so the
        // user must start playback again once it is granted.
        if (Global.checkNotNeedPermissionStorage() || Global.checkPermissionStorage(contInst)) {
            if (mPlayer == null) {
                urlLink = url;
                // Records the current track url in shared preferences.
                sharedPreference.setLinkVoiceComment(url);
                mPlayer = new MediaPlayer();
                // Cancels a task left from an earlier track before a new one is started for this
                // player.
                if (async != null) {
                    async.cancel(true);
                    async.isCancelled();
                }
                if (async != null) {
                    async.cancel(true);
                }
                // The task captures mPlayer when it is constructed, so it must be created after
                // the new MediaPlayer above.
                async = new AsyncCreatePlayer();
                async.execute();
            } else {
                // The same url toggles play and pause. A different url stops, and the recursive
                // call then takes the mPlayer == null branch because stopPlayer set it to null.
                if (urlLink.equals(url)) {
                    startPlayStopFile();
                } else {
                    stopPlayer();
                    startPlaying(url);
                }
            }
            // Set on whichever player is now current; at the end of the track stopPlayer releases
            // it and posts player_stoped.
            mPlayer.setOnCompletionListener(mediaPlayer -> stopPlayer());
        } else {
            Global.getPermissionStorage((Activity) contInst);
        }
    }

    /**
     * Also works with no player: it still cancels the timer, posts the play icon, cancels the task
     * and posts player_stoped.
     */
    public void stopPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // Setting it to null makes the next startPlaying build a new player rather than toggle
            // a released one.
            mPlayer = null;
        }
        emptyTimer();
        showIconPlayOrPause(false);
        if (async != null) {
            async.cancel(true);
            async.isCancelled();
        }
        PlayerEvent ev = new PlayerEvent();
        ev.setType("player_stoped");
        EventBus.getDefault().post(ev);

    }

    /**
     * An inner class, so it reads and writes PlayerProvider's fields; the lint warning about
     * holding the outer instance is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public class AsyncCreatePlayer extends AsyncTask<Void, Void, String> {
        // The player this task was started for: a stop or a switch of track may release it, or
        // put a new one in mPlayer, while the task still prepares.
        private final MediaPlayer player = mPlayer;

        @Override
        protected final String doInBackground(Void... Data) {
            // An empty result means success. A non-empty result is one of two fixed error
            // messages, shown as a toast by onPostExecute.
            String resutl = "";
            PlayerEvent ev = new PlayerEvent();
            ev.setType("player_prepare");
            ev.setPrepareLoading(true);
            // Posted from the background thread before any work, to show the loading state.
            EventBus.getDefault().post(ev);
            try {
                // The online path does nothing here; onPostExecute prepares it on the main thread.
                if (!isOnlinePlayer) {
                    if (sharedPreference.getLinkName() != null) {
                        File file = Global.getProviderFindFile(contInst).getFileByType(sharedPreference.getLinkName(), -1);
                        if (file != null && file.exists()) {
                            player.setDataSource(file.getPath());
                            player.prepare();
                            // The wake lock keeps the CPU running during playback with the screen
                            // off.
                            player.setWakeMode(contInst, PowerManager.PARTIAL_WAKE_LOCK);
                        } else {
                            resutl = "فایل وجود ندارد";
                        }
                    } else {
                        resutl = "خطا در محتوای فایل";
                    }
                }
            } catch (IOException | IllegalStateException e) {
                // An unreadable file, or a player released by a stop meanwhile.
                e.printStackTrace();
                resutl = "خطا در محتوای فایل";
            }
            return resutl;
        }

        /**
         * Called when execution completes; shows a toast on error and starts playback
         *
         * @param result return after execution code
         */
        @Override
        protected final void onPostExecute(String result) {
            super.onPostExecute(result);
            // A toast is shown only for the two known messages; any non-empty result still stops
            // the player below.
            if (result.equalsIgnoreCase("فایل وجود ندارد") || result.equalsIgnoreCase("خطا در محتوای فایل"))
                Toast.makeText(contInst, result, Toast.LENGTH_SHORT).show();
            // Without a readable file the player was never prepared: release it and reset the
            // row.
            if (!result.isEmpty()) {
                stopPlayer();
                return;
            }
            // On the online path the loading event and playback start are left to the onPrepared
            // callback.
            if (isOnlinePlayer) {
                prepareMediaPlayerByLink();
            } else {
                PlayerEvent ev = new PlayerEvent();
                ev.setType("player_prepare");
                ev.setPrepareLoading(false);
                EventBus.getDefault().post(ev);
                totalTime = mPlayer.getDuration();
                currentTime = mPlayer.getCurrentPosition();
                // The player is prepared but not playing, so the toggle starts it and starts the
                // progress timer.
                startPlayStopFile();
            }


        }

        //------------------------------------- prepare media player with link --------------------------------------
        private void prepareMediaPlayerByLink() {
            try {
                proxy = getProxy(contInst);
                proxyUrl = proxy.getProxyUrl(sharedPreference.get_file_url() + urlLink);
                mPlayer.setDataSource(proxyUrl);
                mPlayer.setOnPreparedListener(mp -> {
                    PlayerEvent ev = new PlayerEvent();
                    ev.setType("player_prepare");
                    ev.setPrepareLoading(false);
                    EventBus.getDefault().post(ev);
                    totalTime = mPlayer.getDuration();
                    currentTime = mPlayer.getCurrentPosition();
                    startPlayStopFile();
                });
                mPlayer.prepareAsync();
                mPlayer.setWakeMode(contInst, PowerManager.PARTIAL_WAKE_LOCK);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                stopPlayer();
            }

        }


    }

    //</editor-fold>

}
