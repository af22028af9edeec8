/*
 * Plain dialog whose static click handler, reached from a dispatching listener, dismisses the
 * given dialog and ignores the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog of the larger program; here it only dismisses on the click the dispatcher sends it.
 */
public class Dialog_SelectCategory extends Dialog {

    public Dialog_SelectCategory(Context context) {
        super(context);
    }

    public static void handleClick(Dialog_SelectCategory dialog, View view) {
        dialog.dismiss();
    }
}
