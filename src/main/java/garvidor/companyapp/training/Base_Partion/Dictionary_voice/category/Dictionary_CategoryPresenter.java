/*
 * Runs the category list and logout requests for the screen. Each call is made on an RxJava io
 * thread with results observed on the Android main thread, and the HTTP status is turned into
 * calls on Dictionary_CategoryView or UnauthorizedView. Every subscription is collected in one
 * CompositeDisposable, so onDestroy cancels whatever is still pending.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.category;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Dictionary_CategoryPresenter {
    private Dictionary_CategoryView categoryView;
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;
    private CompositeDisposable disposable;

    public Dictionary_CategoryPresenter(RetrofitApiInterface retrofitApiInterface, Dictionary_CategoryView categoryView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.categoryView = categoryView;
        this.unauthorizedView = unauthorizedView;
        this.disposable = new CompositeDisposable();
    }

    /**
     * Shows the wait state first, then requests the given page. A 200 goes to Response with the
     * body, a 401 goes to SetLogOut, and any other status goes to onServerFailure. Network or
     * parsing errors reach onError and become onFailure with the exception message.
     */
    public void Get_List(String pAuthorization, String puuid, int category_id, int page, int nFeedId) {
        categoryView.showWait();
        retrofitApiInterface.dictionaryCategory(pAuthorization, puuid, category_id, false,
                page, nFeedId, 17).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Category>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collected so that onDestroy can cancel a request still in flight.
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Category> value) {
                // The wait state is cleared before any branch, so an error or a logout never
                // leaves the loader up.
                categoryView.removeWait();
                if (value.code() == 200) {
                    categoryView.Response(value.body());
                } else if (value.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    categoryView.onServerFailure(value.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                categoryView.removeWait();
                categoryView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow as Get_List, but success here is 201 rather than 200, and every branch reports to
     * unauthorizedView.
     */
    public void Logout(final String uuid, final String token, String deviceId, String mac, int kind) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, token, deviceId, mac, kind, 17).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> value) {
                unauthorizedView.removeWait_logout();
                if (value.code() == 201) {
                    unauthorizedView.Responce_logout(value.body());
                } else if (value.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    unauthorizedView.onServerFailure_logout(value.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                unauthorizedView.removeWait_logout();
                unauthorizedView.onFailure_logout(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * After dispose the composite cancels any subscription added later as well, so this presenter
     * cannot start new requests.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
