/*
 * Forwards a tap on a row's forward or backward button to the adapter's package-private seek
 * methods for the one item captured at construction, so each bind creates listeners tied to its
 * current item.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.adapter;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Dictionary_voice.model.Obj_words;

// direction 0 seeks forward, any other value seeks backward
public final class SeekClickListener implements View.OnClickListener {
    public final int direction;
    public final Adapter_Dictionary_Voice_Online adapter;
    public final Obj_words item;

    public SeekClickListener(Adapter_Dictionary_Voice_Online adapter,Obj_words item,int direction){
        this.direction=direction;
        this.adapter=adapter;
        this.item=item;
    }

    /**
     * Both adapter methods act only while the item shows its pause icon.
     */
    @Override
    public final void onClick(View v) {
        switch(this.direction) {
            case 0:
                this.adapter.seekForwardFromClick(this.item, v);
                break;
            default:
                this.adapter.seekBackwardFromClick(this.item, v);
                break;
        }
    }
}
