/*
 * Passes a touch event to one of two handlers by case id and returns the handler's result, which
 * Android takes as whether the touch was consumed.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;

public final class DispatchTouchListener implements View.OnTouchListener {
    public final int caseId;
    public final Object target;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only id zero reaches the dashboard; every other value goes to the main activity.
        if (this.caseId != 0) {
            return Act_Main.handleTouch((Act_Main) this.target, view, motionEvent);
        }
        return DashBoardFragment.handleTouch((DashBoardFragment) this.target, view, motionEvent);
    }

    public DispatchTouchListener(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }
}
