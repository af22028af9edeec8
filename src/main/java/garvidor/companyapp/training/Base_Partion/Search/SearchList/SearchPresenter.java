/*
 * Runs the search request and the logout request through the Retrofit interface and sends each
 * outcome to a view callback. GetSearchList drives SearchView. It shows a wait state, then removes
 * it and passes the body to Response on 200. On 401 it calls SetLogOut on UnauthorizedView, and on
 * any other code it passes the body to OnServerFailur. A network error goes to OnFailure with its
 * message. Logout reports to UnauthorizedView in the same pattern. Subscriptions sit in two
 * CompositeDisposable fields, and destroyDispose clears both when the owning screen ends.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class SearchPresenter {

    private SearchView searchView;
    private RetrofitApiInterface retrofitApiInterface;
    private Context context;

    private UnauthorizedView unauthorizedView;
    /**
     * Replaced on every GetSearchList call, so it only holds the subscription of the latest
     * search.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Never replaced: after destroyDispose, RxJava disposes any subscription added to it at once.
     */
    private final CompositeDisposable logoutDisposable = new CompositeDisposable();


    public SearchPresenter(RetrofitApiInterface retrofitApiInterface, SearchView searchView, Context context, UnauthorizedView unauthorizedView) {
        this.searchView = searchView;
        this.retrofitApiInterface = retrofitApiInterface;
        this.context = context;
        this.unauthorizedView = unauthorizedView;
        compositeDisposable = new CompositeDisposable();
    }

    public void GetSearchList(String q, String token, String cat_id, int page, int user_id, int parent_id) {
        // Disposing the old container cancels an in-flight search, so its late reply cannot
        // overwrite newer results. The isDisposed check skips a container already disposed by
        // destroyDispose.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        // A disposed CompositeDisposable cannot hold new subscriptions, so each search needs a
        // fresh one.
        compositeDisposable = new CompositeDisposable();
        searchView.ShowWait();
        // subscribeOn moves the request to an I/O thread, and observeOn delivers every callback on
        // the main thread, so the view can be touched directly.
        retrofitApiInterface.get_search(q, token, cat_id, page, user_id, parent_id, 17).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Search>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Search> value) {
                searchView.RemoveWait();
                // Because the stream carries a Retrofit Response, every HTTP status arrives here.
                // Only network or conversion failures reach onError.
                if (value.code() == 200) {
                    searchView.Response(value.body());
                } else if (value.code()==401) {
                    // On 401 the search view gets no result callback beyond RemoveWait;
                    // UnauthorizedView handles the session instead.
                    unauthorizedView.SetLogOut();
                }else {
                    searchView.OnServerFailur(value.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                searchView.RemoveWait();
                searchView.OnFailure(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Call once when the owner ends. Both containers are disposed, so replies of pending search or
     * logout requests are dropped.
     */
    public void destroyDispose() {
        compositeDisposable.dispose();
        logoutDisposable.dispose();
    }

    /**
     * Success here is 201, not 200. This request is kept apart from the searches, so a later
     * GetSearchList call doesn't cancel a pending logout; destroyDispose cancels both.
     */
    public void Logout(String uuid, String token, String deviceId, String mac, int kind) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, token, deviceId, mac, kind, 17).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                logoutDisposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> value) {
                unauthorizedView.removeWait_logout();
                if (value.code() == 201) {
                    unauthorizedView.Responce_logout(value.body());
                } else if (value.code() == 401) {
                    // A 401 on logout is handled like a 401 on search, by calling SetLogOut.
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
}
