/*
 * Callbacks for the word list and for bookmarking. The list set mirrors the category view. The
 * bookmark wait and reply calls carry the word id, so the screen can tell which word they belong
 * to.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.words;

import garvidor.companyapp.training.BaseModel.Ser_Submit;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.model.Ser_Words;

public interface Act_Dictionary_WordsView {
    void showWait();

    void removeWait();

    void Get_List(Ser_Words response);

    void onServerFailure(Ser_Words response);

    void onFailure(String appErrorMessage);

    void showWaitBookmark(int wordId);

    void removeWaitBookmark(int wordId);

    void Get_ListBookmark(int wordId, Ser_Submit response);

    void onServerFailureBookmark(Ser_Submit response);

    void onFailureBookmark(String appErrorMessage);
}
