/*
 * SetLogOut is the one method an implementing screen must write; the five logout callbacks are
 * optional hooks around the logout request, from the wait indicator to the reply or failure.
 */
package garvidor.companyapp.training.Srtuctures;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * A screen that ends the session when the server answers 401. The logout reply's callbacks do
 * nothing unless a screen overrides them: SetLogOut has already ended the session locally.
 */
public interface UnauthorizedView {
    void SetLogOut();

    default void showWait_logout() {
    }

    default void removeWait_logout() {
    }

    default void Responce_logout(Ser_Status_Change response) {
    }

    default void onServerFailure_logout(Ser_Status_Change response) {
    }

    default void onFailure_logout(String appErrorMessage) {
    }
}
