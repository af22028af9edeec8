/*
 * Loads paged dictionary word lists, toggles a word's bookmark and logs out, each through one
 * Retrofit call whose reply goes to a view. Every call runs on the io scheduler and is answered on
 * the Android main thread, where the HTTP status code picks the view callback that gets the body.
 * All subscriptions join one shared CompositeDisposable, so onDestroy cancels whatever is still
 * pending. The list call is also kept on its own, so a newer list request can cancel an older one.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.words;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.model.Ser_Words;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Dictionary_WordsPresenter {
    /**
     * Holds every subscription made here and is disposed only in onDestroy.
     */
    private CompositeDisposable disposable;
    // The pending list request; a new one drops it, so a late reply can't join a newer list.
    private Disposable listRequest;
    private RetrofitApiInterface retrofitApiInterface;
    private Act_Dictionary_WordsView wordsView;
    private UnauthorizedView unauthorizedView;

    public Act_Dictionary_WordsPresenter(RetrofitApiInterface retrofitApiInterface, Act_Dictionary_WordsView wordsView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.wordsView = wordsView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * typePage must be non-null. Only "bookmark" selects the bookmark request, which does not take
     * categoryUuid or search; any other value lists words.
     */
    public void getData(String token, String uuid, String categoryUuid, String search, String typePage, int type, int page, int pageSize) {

        // This keeps at most one list call live: the old call is cancelled, so none of its
        // callbacks run, including removeWait.
        if (listRequest != null) {
            listRequest.dispose();
        }
        wordsView.showWait();
        final Observable<Response<Ser_Words>> observable;

        if (typePage.equals("bookmark")) {
            observable = retrofitApiInterface.bookmarkDictionary(token, uuid, type, page, pageSize, 17);
        } else {
            observable = retrofitApiInterface.dictionaryWords(token, uuid, categoryUuid, search, type, page, pageSize, 17);
        }

        // subscribeOn puts the network call on the io pool, and observeOn moves every callback
        // below to the main thread, so those callbacks may touch views.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Words>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next getData can cancel this call. It is also added to the
                        // composite so that onDestroy cancels it.
                        listRequest = d;
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Words> value) {
                        // Cleared before the status check so the indicator goes away for every
                        // status code.
                        wordsView.removeWait();
                        int responseCode = value.code();
                        // Example: 200 hands the body to Get_List, 401 logs the user out, and any
                        // other code, such as 404, goes to onServerFailure.
                        if (responseCode == 200) {
                            wordsView.Get_List(value.body());
                        } else if (responseCode == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            wordsView.onServerFailure(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures arrive here instead of in onNext, and only
                        // the exception message reaches the view.
                        wordsView.removeWait();
                        wordsView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels every pending call. A subscription added to the composite after this is disposed as
     * soon as it is added.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * wordId is final so the callbacks can clear the indicator on that word's rows. Unlike getData,
     * a 401 here is not turned into a logout.
     */
    public void setBookmark(String token, String uuid, final int wordId, int bookmark, int bookmarkType) {

        // The indicator is per word, so several bookmark calls can run at once, each clearing only
        // its own word.
        wordsView.showWaitBookmark(wordId);
        retrofitApiInterface.bookmarkDicWord(token, uuid, wordId, bookmark, bookmarkType, 17).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Submit>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Not stored in listRequest, so a new list load does not cancel a pending
                        // bookmark.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Submit> value) {
                        wordsView.removeWaitBookmark(wordId);
                        int responseCode = value.code();
                        // Only 200 counts as success, and the word id lets the view update the
                        // matching row.
                        if (responseCode == 200) {
                            wordsView.Get_ListBookmark(wordId, value.body());
                        } else {
                            wordsView.onServerFailureBookmark(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        wordsView.removeWaitBookmark(wordId);
                        wordsView.onFailureBookmark(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void Logout(String uuid, String token, String deviceId, String mac, int kind) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, token, deviceId, mac, kind, 17).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> value) {
                        unauthorizedView.removeWait_logout();
                        // Logout counts 201 as success, not the 200 the other calls expect, while
                        // a 401 still ends in SetLogOut.
                        if (value.code() == 201) {
                            unauthorizedView.Responce_logout(value.body());
                        } else if (value.code() == 401)
                            unauthorizedView.SetLogOut();
                        else {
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
