/*
 * Displays dictionary words in a RecyclerView, each row with its text, an optional image, a
 * bookmark star and, when the word has a voice link, an audio player drawn as a fixed waveform.
 * onBindViewHolder fills each row and passes rows with audio to initPlayer, which wires play, seek
 * and waveform-drag controls to the player from Global.getPlayerProvider, keyed by the item's
 * online path. Playback state (pause flag, current and total time, loading flag) lives on each
 * Obj_words item; the adapter reads these flags but never sets them, so a redraw after they change
 * goes through setDataToLastPlayer. lastPlayerHolder tracks the row whose player was last started
 * or bound as playing, so that refresh can rebind one row instead of the whole list.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import rm.com.audiowave.AudioWaveView;
import rm.com.audiowave.OnProgressListener;

import garvidor.companyapp.training.Base_Partion.Dictionary_voice.model.Obj_words;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

import webinar.model.Interface_T;

public class Adapter_Dictionary_Voice_Online extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final Resources resources;
    
    /**
     * Starts empty, so getItemCount is 0 until setData supplies a list.
     */
    private List<Obj_words> listinfo = new ArrayList<Obj_words>();
    /**
     * Set when playAudio starts an item or a bound item has its pause flag on; cleared when that
     * holder is recycled.
     */
    private ViewHolderVoiceOnline lastPlayerHolder;
    
    private ClsSharedPreference sharedPreference;
    /**
     * Receives star taps; must be set through setInterfaceAdapter before any star is tapped, since
     * the click handler calls it without a null check.
     */
    private Interface_T<Obj_words> interface_t;
    // Fixed waveform shape drawn for every voice item
    private final byte[] dataWave = new byte[]{10, 50, 70, 70, 70,
            100, 50, 50, 50, 50, 100, 70, 100,
            70, 10, 70, 10, 70, 50, 50, 100,
            10, 70, 10, 70, 50, 70, 70, 100,
            10, 70, 10, 50, 50, 70, 50, 10, 50,
            10, 50, 70, 70, 70, 100, 50, 50, 50,
            50, 100, 70, 100, 70, 10, 70, 10, 70,
            50, 50, 100, 10, 70, 10, 70, 50, 70,
            70, 100, 10, 70, 10, 50, 50, 70, 50,
            10, 50};


    /**
     * The shared-preference helper supplies the base URL for images and records the link of the
     * voice being played.
     */
    public Adapter_Dictionary_Voice_Online(Context context) {
        this.context = context;
        resources = context.getResources();
        sharedPreference = new ClsSharedPreference(context);
    }

    // Convert time to millisecond

    public static int getMillisecondsTime(String time) {
        // Expects "h:m:s"; for "01:02:03" the result is 3000 + 120000 + 3600000 = 3723000 ms.
        // Fewer than three parts, a non-numeric part or a null string are all caught and give -1;
        // parts after the third are ignored.
        int hours;
        int minutes;
        int seconds;
        try {
            String[] act = time.split(":");
            hours = Integer.parseInt(act[0]);
            minutes = Integer.parseInt(act[1]);
            seconds = Integer.parseInt(act[2]);
        } catch (Exception e) {
            return -1;
        }
        return seconds * 1000 + minutes * 60 * 1000 + hours * 60 * 60 * 1000;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderVoiceOnline) {
            ViewHolderVoiceOnline viewHolderVoice = (ViewHolderVoiceOnline) holder;
            //setData
            viewHolderVoice.content.setText(listinfo.get(position).getWord_fa());
            // The text is hidden only for a non-null empty string; a null value leaves the view
            // visible.
            if(listinfo.get(position).getWord_fa()!=null&& listinfo.get(position).getWord_fa().isEmpty()){
                viewHolderVoice.content.setVisibility(View.GONE);
            }else {
                viewHolderVoice.content.setVisibility(View.VISIBLE);
            }
            viewHolderVoice.title.setText(listinfo.get(position).getWord());


            viewHolderVoice.ivStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position and item captured at bind time, so the callback gets
                    // whatever row this holder was last bound to.
                    interface_t.onClick(position,
                            listinfo.get(position));
                }
            });

            // Bookmark value 0 tints the star grey; any other value tints it yellow.
            if ( listinfo.get(position).getIs_bookmark() == 0 )
                viewHolderVoice.ivStar.setColorFilter(context.getResources().getColor(R.color.gray_eaeaea), PorterDuff.Mode.SRC_IN);
            else
                viewHolderVoice.ivStar.setColorFilter(context.getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_IN);

            // While a bookmark request is pending the spinner replaces the star; INVISIBLE keeps
            // the star's space so the row does not shift.
            if (listinfo.get(position).isIs_loading_bookmark()) {
                viewHolderVoice.loadingView.setVisibility(View.VISIBLE);
                viewHolderVoice.ivStar.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolderVoice.loadingView.setVisibility(View.GONE);
                viewHolderVoice.ivStar.setVisibility(View.VISIBLE);
            }

            // The player section appears only for a non-null, non-empty voice link; otherwise it
            // is hidden and no player listeners are attached for this bind.
            if (listinfo.get(position).getVoiceLink() != null && !listinfo.get(position).getVoiceLink().isEmpty()) {
                viewHolderVoice.playSection.setVisibility(View.VISIBLE);
                initPlayer(viewHolderVoice, listinfo.get(position), viewHolderVoice.playPause, viewHolderVoice.forward, viewHolderVoice.backward, viewHolderVoice.currentTime, viewHolderVoice.endTime, viewHolderVoice.waveView, viewHolderVoice.playerLoading);
            } else {
                viewHolderVoice.playSection.setVisibility(View.GONE);
            }

            if (listinfo.get(position).getImage() != null && !listinfo.get(position).getImage().isEmpty()) {
                viewHolderVoice.ivImage.setVisibility(View.VISIBLE);

                // The stored image value is appended to the base file URL; the result is cached on
                // disk, cut with 16 px rounded corners and shown without a fade.
                Glide.with(context).load(sharedPreference.get_file_url()+listinfo.get(position).getImage())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(viewHolderVoice.ivImage);

            }else {
                viewHolderVoice.ivImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it show up at the next bind.
     */
    public List<Obj_words> getData() {
        return listinfo;
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter for rows to refresh.
     */
    public void setData(List<Obj_words> listinfo) {
        this.listinfo = listinfo;
    }

    // A recycled holder no longer shows the playing item, so it is forgotten and the next
    // refresh rebinds every row.
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder == lastPlayerHolder) {
            lastPlayerHolder = null;
        }
    }

    /**
     * With a tracked holder, only its player controls are rebound from the item at the holder's
     * current layout position, which updates time and progress cheaply; without one, the whole
     * list is rebound.
     */
    public void setDataToLastPlayer() {
        if (lastPlayerHolder != null) {
            initPlayer(lastPlayerHolder, listinfo.get(lastPlayerHolder.getLayoutPosition()),
                    lastPlayerHolder.playPause,
                    lastPlayerHolder.forward, lastPlayerHolder.backward,
                    lastPlayerHolder.currentTime,
                    lastPlayerHolder.endTime,
                    lastPlayerHolder.waveView,
                    lastPlayerHolder.playerLoading);
            Log.i("TAGTAGTAG", "setDataToLastPlayer: "+listinfo.get(lastPlayerHolder.getLayoutPosition()).getCurrentTime());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Runs on every bind, because holders are recycled and each set of listeners must refer to the
     * item now shown.
     */
    private void initPlayer(ViewHolderVoiceOnline viewHolder, Obj_words obj_words,
                            ImageView imgPlayVoice, ImageView imgForward,
                            ImageView imgBackward, TextView tvSeek, TextView tvTotalTime, AudioWaveView waveView,
                            View playerLoading) {
        // The voice link is copied into the online path, which every later player call uses to
        // identify this item's audio.
        obj_words.setOnline_pathDecrypte(obj_words.getVoiceLink());

        waveView.setScaledData(dataWave);
        imgPlayVoice.setOnClickListener(v -> playAudio(obj_words, viewHolder, waveView, v));
        // Direction 0 seeks forward and 1 backward, each through the adapter's 15-second seek
        // methods.
        imgForward.setOnClickListener(new SeekClickListener(this, obj_words, 0));
        imgBackward.setOnClickListener(new SeekClickListener(this, obj_words, 1));
        // The spinner replaces the play button while the item is loading or its online path is the
        // literal "offline".
        if (obj_words.isLoadingPlayer() ||
                (obj_words.getOnline_pathDecrypte() != null && obj_words.getOnline_pathDecrypte().equals("offline"))) {
            playerLoading.setVisibility(View.VISIBLE);
            imgPlayVoice.setVisibility(View.INVISIBLE);
        } else {
            playerLoading.setVisibility(View.GONE);
            imgPlayVoice.setVisibility(View.VISIBLE);
        }
        tvTotalTime.setText(obj_words.getVoice_duration());
        // The default "00:00" is overwritten below only when the item is marked as playing.
        tvSeek.setText("00:00");
        if (obj_words.isShowIconPause()) {
            // Binding a playing item makes this holder the target of later setDataToLastPlayer
            // calls.
            lastPlayerHolder = viewHolder;
            Drawable img = context.getResources().getDrawable(R.drawable.ic_pause_item2);
            imgPlayVoice.setImageDrawable(img);
            tvSeek.setText("" + Global.getTimeFileForamated(obj_words.getCurrentTime()));
        } else {
            Drawable img = context.getResources().getDrawable(R.drawable.ic_play_item);
            imgPlayVoice.setImageDrawable(img);
        }
        // Only changes flagged as made by the user are sent to the player, as a percentage of the
        // track.
        waveView.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgressChanged(float progress, boolean byUser) {
                if (byUser) {
                    Global.getPlayerProvider(context).seekToPlayer(progress, obj_words.getOnline_pathDecrypte());
                }
            }

            @Override
            public void onStartTracking(float progress) {
            }

            @Override
            public void onStopTracking(float progress) {
            }
        });
        // Progress is a percentage of the parsed duration: a current time of 45000 with duration
        // "00:01:30" (90000 ms) gives 50; a null duration gives 0.
        float progress = obj_words.getVoice_duration() != null ? obj_words.getCurrentTime() * 100 / getMillisecondsTime(obj_words.getVoice_duration()) : 0.0f;
        waveView.setProgress(progress);
    }


    /**
     * Public static entry that forwards to the private playAudio for callers holding an adapter
     * instance.
     */
    public static void startPlayback(Adapter_Dictionary_Voice_Online adapter, Obj_words obj_words, ViewHolderVoiceOnline viewHolder, AudioWaveView waveView, View itemView) {
        adapter.playAudio(obj_words, viewHolder, waveView, itemView);
    }

    /**
     * Stores the link name produced by Global.namefileEncrtput and the raw link in shared
     * preferences, makes this holder the tracked one, then starts the player and tags it with the
     * item id as a string. No icon is changed here; the pause icon appears only once the item's
     * flag is set and the row is rebound.
     */
    private void playAudio(Obj_words obj_words, ViewHolderVoiceOnline viewHolder, AudioWaveView waveView, View itemView) {
        sharedPreference.setLinkName(Global.namefileEncrtput(obj_words.getOnline_pathDecrypte()));
        sharedPreference.setLinkVoiceComment(obj_words.getOnline_pathDecrypte());
        lastPlayerHolder = viewHolder;
        Global.getPlayerProvider(context).startPlaying(obj_words.getOnline_pathDecrypte());
        Global.getPlayerProvider(context).setMessageId("" + obj_words.getId());
        waveView.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgressChanged(float progress, boolean byUser) {
                if (byUser) {
                    Global.getPlayerProvider(context).seekToPlayer(progress, obj_words.getOnline_pathDecrypte());
                }
            }

            @Override
            public void onStartTracking(float progress) {
            }

            @Override
            public void onStopTracking(float progress) {
            }
        });

    }

    /**
     * Acts only while the item shows its pause icon. The target is 15 s past the current time as a
     * percentage of the total: current 30000 with total 120000 gives 45000 / 120000 × 100 = 37.5.
     * A target beyond 100 is dropped, so near the end nothing happens.
     */
    void seekForwardFromClick(Obj_words obj_words, View view) {
        if (obj_words.isShowIconPause()) {
            float seekValue = (float) (obj_words.getCurrentTime() + 15000) / obj_words.getTotalTime() * 100f;
            if (seekValue > 0 && seekValue <= 100) {
                Global.getPlayerProvider(context).seekToPlayer(seekValue, obj_words.getOnline_pathDecrypte());
            }
        }
    }

    /**
     * Same rule in reverse: current 40000 with total 120000 gives 25; current 10000 gives a
     * negative value, which is dropped, so within the first 15 s the tap does nothing.
     */
    void seekBackwardFromClick(Obj_words obj_words, View view) {
        if (obj_words.isShowIconPause()) {
            float seekValue = (float) (obj_words.getCurrentTime() - 15000) / obj_words.getTotalTime() * 100f;
            if (seekValue > 0 && seekValue <= 100) {
                Global.getPlayerProvider(context).seekToPlayer(seekValue, obj_words.getOnline_pathDecrypte());
            }
        }
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dictionary_voice_online, parent, false);
        return new ViewHolderVoiceOnline(view);
    }

    /**
     * Inner class holding references to the row's views, looked up once when the holder is created
     * and reused across binds.
     */
    public class ViewHolderVoiceOnline extends RecyclerView.ViewHolder {
        public TextView title, content, currentTime, endTime;

        public ImageView ivImage, ivStar;
        public View playSection, playerLoading;

        public ImageView playPause, forward, backward;
        public AudioWaveView waveView;
        public View loadingView;

        public ViewHolderVoiceOnline(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);

        }

        private void _bindViews(View itemView) {
            title = itemView.findViewById(R.id.tv_title);
            playSection = itemView.findViewById(R.id.llSectionPlay);
            playPause = itemView.findViewById(R.id.ivPlayPause);
            currentTime = itemView.findViewById(R.id.tvTimeCurrent);
            endTime = itemView.findViewById(R.id.tvTimeEnd);
            backward = itemView.findViewById(R.id.ivBackward);
            forward = itemView.findViewById(R.id.ivForward);
            waveView = itemView.findViewById(R.id.wave);
            playerLoading = itemView.findViewById(R.id.vLoadingPlayer);
            content = itemView.findViewById(R.id.tvContent);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivStar = itemView.findViewById(R.id.ivStar);
            loadingView = itemView.findViewById(R.id.vLoading);

        }
    }

    public void setInterfaceAdapter(Interface_T<Obj_words> interface_t) {
        this.interface_t = interface_t;
    }
}
