/*
 * Binds a channel's messages into rows inflated from one layout, and picks the holder subclass by
 * the message type that getItemViewType returns. onBindViewHolder fills the text and the like and
 * dislike counts for every row. Each holder's bind override then fills its type-specific parts and
 * attaches listeners built with case 0 for like and 1 for dislike. Those listeners carry the
 * adapter, position and holder to the static handlers, which forward to vote() and so to the
 * activity. Player state set by the activity is kept in playingFile, playingProgress and playing,
 * and voice holders read it on the next full redraw.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * A channel's messages, one holder per message type. Like (primary) and dislike (secondary) go to
 * the screen's vote; a voice message plays through the shared player and its SeekBar follows it.
 */
public class Adapter_Single_Channel extends RecyclerView.Adapter<Adapter_Single_Channel.ViewHolderText> {
    /**
     * Emoji codes passed to the activity's vote: 1 for like, 2 for dislike.
     */
    private static final int EMOJI_LIKE = 1;
    private static final int EMOJI_DISLIKE = 2;
    private final Act_Single_Channel activity;
    private final ClsSharedPreference sharedPreference;
    /**
     * Owned here but handed out through getData. The activity clears and appends to it, and must
     * then call a notify method.
     */
    private final List<Obj_Message> listinfo = new ArrayList<>();
    /**
     * Empty until the player reports. After that it holds the link read from shared preferences at
     * the latest player update, and a voice row counts as current when its file equals it.
     */
    private String playingFile = "";
    private int playingProgress = 0;
    private boolean playing = false;

    public Adapter_Single_Channel(Act_Single_Channel activity) {
        this.activity = activity;
        this.sharedPreference = new ClsSharedPreference(activity);
    }

    public List<Obj_Message> getData() {
        return listinfo;
    }

    /**
     * In each vote handler only the position matters: it selects the message to vote on.
     */
    public static void onTextPrimaryClick(Adapter_Single_Channel channel, int position, ViewHolderText holder, View view) {
        channel.vote(position, EMOJI_LIKE);
    }

    public static void onTextSecondaryClick(Adapter_Single_Channel channel, int position, ViewHolderText holder, View view) {
        channel.vote(position, EMOJI_DISLIKE);
    }

    public static void onPicturePrimaryClick(Adapter_Single_Channel channel, int position, ViewHolderPicture holder, View view) {
        channel.vote(position, EMOJI_LIKE);
    }

    public static void onPictureSecondaryClick(Adapter_Single_Channel channel, int position, ViewHolderPicture holder, View view) {
        channel.vote(position, EMOJI_DISLIKE);
    }

    public static void onVideoPrimaryClick(Adapter_Single_Channel channel, int position, ViewHolderVideo holder, View view) {
        channel.vote(position, EMOJI_LIKE);
    }

    public static void onVideoSecondaryClick(Adapter_Single_Channel channel, int position, ViewHolderVideo holder, View view) {
        channel.vote(position, EMOJI_DISLIKE);
    }

    public static void onVoicePrimaryClick(Adapter_Single_Channel channel, int position, ViewHolderVoice holder, View view) {
        channel.vote(position, EMOJI_LIKE);
    }

    public static void onVoiceSecondaryClick(Adapter_Single_Channel channel, int position, ViewHolderVoice holder, View view) {
        channel.vote(position, EMOJI_DISLIKE);
    }

    /**
     * Plays the voice message, or pauses it when it is the one playing.
     */
    public static void startVoicePlayback(Adapter_Single_Channel adapter, Obj_Message message, ViewHolderVoice holder, SeekBar seekBar, View view) {
        // The shared player decides between play and pause for this file. The row's SeekBar and
        // icon change only when later player events redraw the list.
        Global.getPlayerProvider(adapter.activity).startPlaying(message.getFile());
    }

    private void vote(int position, int emoji) {
        // The position is the one captured at bind time, so rows must be rebound after the list
        // changes for votes to reach the right message.
        activity.vote(listinfo.get(position), emoji);
    }

    /**
     * Follows the shared player: the playing file's progress, 0-100.
     */
    public void setPlayerProgress(int progress) {
        // The playing link is read again on every update, so a switch to another file is picked up
        // at the next event. Each update redraws the whole list.
        playingFile = sharedPreference.getLinkVoiceComment();
        playingProgress = progress;
        notifyDataSetChanged();
    }

    public void setPlaying(boolean playing) {
        playingFile = sharedPreference.getLinkVoiceComment();
        this.playing = playing;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The message type itself is the view type, so onCreateViewHolder can switch on the
        // Obj_Message TYPE constants.
        return listinfo.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolderText onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_message, parent, false);
        switch (viewType) {
            case Obj_Message.TYPE_PICTURE:
                return new ViewHolderPicture(view);
            case Obj_Message.TYPE_VIDEO:
                return new ViewHolderVideo(view);
            case Obj_Message.TYPE_VOICE:
                return new ViewHolderVoice(view);
            // Any other type, text included, gets the plain holder.
            default:
                return new ViewHolderText(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderText holder, int position) {
        Obj_Message message = listinfo.get(position);
        holder.content.setText(message.getText());
        holder.like.setText("👍 " + message.getLike_count());
        holder.dislike.setText("👎 " + message.getDislike_count());
        // bind runs after the shared fields are set, so a subclass can overwrite them, as the
        // video holder does with the content text.
        holder.bind(position, message);
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ViewHolderText extends RecyclerView.ViewHolder {
        public final TextView content, like, dislike;

        public ViewHolderText(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tvContent);
            like = itemView.findViewById(R.id.tvLike);
            dislike = itemView.findViewById(R.id.tvDislike);
        }

        void bind(int position, Obj_Message message) {
            // New listeners are attached on every bind, so they carry the row's current position.
            like.setOnClickListener(new ChannelTextClickListener(Adapter_Single_Channel.this, position, this, 0));
            dislike.setOnClickListener(new ChannelTextClickListener(Adapter_Single_Channel.this, position, this, 1));
        }
    }

    public class ViewHolderPicture extends ViewHolderText {
        public final ImageView image;

        public ViewHolderPicture(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            // Only picture rows make the image view visible.
            image.setVisibility(View.VISIBLE);
        }

        @Override
        void bind(int position, Obj_Message message) {
            // The message's file path is appended to the stored file URL base.
            Glide.with(activity).load(sharedPreference.get_file_url() + message.getFile()).into(image);
            like.setOnClickListener(new ChannelPictureClickListener(Adapter_Single_Channel.this, position, this, 0));
            dislike.setOnClickListener(new ChannelPictureClickListener(Adapter_Single_Channel.this, position, this, 1));
        }
    }

    public class ViewHolderVideo extends ViewHolderText {

        public ViewHolderVideo(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        void bind(int position, Obj_Message message) {
            // Video rows overwrite the content set in onBindViewHolder with a prefixed label.
            content.setText("ویدیو: " + message.getText());
            like.setOnClickListener(new ChannelVideoClickListener(Adapter_Single_Channel.this, position, this, 0));
            dislike.setOnClickListener(new ChannelVideoClickListener(Adapter_Single_Channel.this, position, this, 1));
        }
    }

    public class ViewHolderVoice extends ViewHolderText {
        public final ImageView playPause;
        public final SeekBar seekBar;

        public ViewHolderVoice(@NonNull View itemView) {
            super(itemView);
            // Voice rows make the play section of the shared layout visible.
            itemView.findViewById(R.id.llSectionPlay).setVisibility(View.VISIBLE);
            playPause = itemView.findViewById(R.id.ivPlayPause);
            seekBar = itemView.findViewById(R.id.sbVoice);
        }

        @Override
        void bind(int position, Obj_Message message) {
            // Only the row whose file equals the playing link shows progress and pause. With
            // progress 40 and playing true, that row gets 40 and the pause icon, and every other
            // voice row gets 0 and play.
            boolean current = message.getFile().equals(playingFile);
            seekBar.setProgress(current ? playingProgress : 0);
            playPause.setImageResource(current && playing ? R.drawable.ic_pause_item2 : R.drawable.ic_play_item);
            playPause.setOnClickListener(new ChannelVoiceClickListener(Adapter_Single_Channel.this, message, this, seekBar, 0));
            like.setOnClickListener(new ChannelVoiceItemClickListener(Adapter_Single_Channel.this, position, this, 0));
            dislike.setOnClickListener(new ChannelVoiceItemClickListener(Adapter_Single_Channel.this, position, this, 1));
        }
    }
}
