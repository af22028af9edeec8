/*
 * Callbacks for loading categories: wait indicator on and off, the reply, a server failure with
 * its body, or an error message.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.category;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;

public interface Dictionary_CategoryView {
    void showWait();

    void removeWait();

    void Response(Ser_Category response);

    void onServerFailure(Ser_Category response);

    void onFailure(String appErrorMessage);
}
