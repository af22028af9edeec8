/*
 * A plain Dialog on the given context; its static handleClick dismisses the dialog passed to it
 * and ignores the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog of the larger program; here it only dismisses on the click the dispatcher sends it.
 */
public class Dialog_Ok extends Dialog {

    public Dialog_Ok(Context context) {
        super(context);
    }

    public static void handleClick(Dialog_Ok dialog, View view) {
        dialog.dismiss();
    }
}
