/*
 * A click listener for a voice row's item area. It keeps the adapter, the row position and the
 * ViewHolderVoice, and sends a click to onVoicePrimaryClick when kind is 0, or to
 * onVoiceSecondaryClick for any other kind. The position is captured when the listener is built
 * and never refreshed.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.view.View;

public final class ChannelVoiceItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Adapter_Single_Channel.ViewHolderVoice holder;
    public final int position;
    public final Adapter_Single_Channel channel;

    public ChannelVoiceItemClickListener(Adapter_Single_Channel channel, int position, Adapter_Single_Channel.ViewHolderVoice holder, int kind) {
        this.kind = kind;
        this.channel = channel;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            Adapter_Single_Channel.onVoicePrimaryClick(channel, position, holder, view);
        } else {
            Adapter_Single_Channel.onVoiceSecondaryClick(channel, position, holder, view);
        }
    }
}
