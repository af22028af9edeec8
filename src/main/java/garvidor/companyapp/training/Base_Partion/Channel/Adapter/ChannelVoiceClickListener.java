/*
 * A play-button listener shared by two adapters, chosen by kind. Kind 0 expects an
 * Adapter_Single_Channel, an Obj_Message item, a ViewHolderVoice and a SeekBar, and calls
 * Adapter_Single_Channel.startVoicePlayback. Any other kind expects an
 * Adapter_Dictionary_Voice_Online, an Obj_words item, a ViewHolderVoiceOnline and an
 * AudioWaveView, and calls that adapter's startPlayback.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import rm.com.audiowave.AudioWaveView;

import garvidor.companyapp.training.Base_Partion.Dictionary_voice.adapter.Adapter_Dictionary_Voice_Online;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.model.Obj_words;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;

public final class ChannelVoiceClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;
    public final int kind;
    /**
     * Typed as Object and cast only on click, so a mismatch with kind throws ClassCastException at
     * click time, not at construction.
     */
    public final Object item;
    /**
     * The stored progress widget, a SeekBar or an AudioWaveView. It is distinct from the clicked
     * view that onClick receives as its parameter.
     */
    public final View view;

    public ChannelVoiceClickListener(RecyclerView.Adapter adapter, Object item, RecyclerView.ViewHolder holder,  View view, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // this.view is the stored widget; the bare view is the view that was clicked. Both are
            // handed on.
            Adapter_Single_Channel.startVoicePlayback((Adapter_Single_Channel) adapter, (Obj_Message) item,  (Adapter_Single_Channel.ViewHolderVoice) holder, (SeekBar) this.view, view);
        } else {
            Adapter_Dictionary_Voice_Online.startPlayback((Adapter_Dictionary_Voice_Online) adapter, (Obj_words) item,  (Adapter_Dictionary_Voice_Online.ViewHolderVoiceOnline) holder, (AudioWaveView) this.view, view);
        }
    }
}
