/*
 * Runs three Retrofit calls (load a page of a channel, log out, vote on a message) on the IO
 * scheduler and delivers each result on the Android main thread. Each call shows a wait indicator
 * first and removes it in both onNext and onError. It then branches on the HTTP code: the success
 * code sends the body to the success callback, 401 calls unauthorizedView.SetLogOut, and any other
 * code sends the body to a server-failure callback. Every subscription goes into one
 * CompositeDisposable, and onDestroy disposes it to stop callbacks reaching the views after
 * teardown.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Channel.Model.Ser_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Single_ChannelPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Shared by all three calls. Once onDestroy has disposed it, any later add disposes the new
     * subscription at once, so the presenter cannot be reused after onDestroy.
     */
    private CompositeDisposable disposable;
    private Single_ChannelView channelView;
    private UnauthorizedView unauthorizedView;

    /**
     * No null checks are made here; all three references are used on every call.
     */
    public Single_ChannelPresenter(RetrofitApiInterface retrofitApiInterface, Single_ChannelView channelView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.channelView = channelView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }
    public void Get_List(String token, String language_id, String channel_id
            , int page, int page_size) {
        // Both onNext and onError call removeWait and onComplete does nothing, so the indicator is
        // cleared once per request whichever way it ends.
        channelView.showWait();
        retrofitApiInterface.get_channel_single(token
                , language_id
                , channel_id
                , page
                , page_size
                , 17).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<Ser_Single_Channel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription lets onDestroy cancel a request that is still in
                // flight.
                disposable.add(d);
            }

            @Override
            public void onError(Throwable e) {
                channelView.removeWait();
                // getMessage() can be null for some throwables, and it is passed to the view
                // unchanged.
                channelView.onFailure(e.getMessage());

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Response<Ser_Single_Channel> single_channelResponse) {
                channelView.removeWait();
                // Only exactly 200 counts as success, so a 204 goes to onServerFailure. For a
                // non-2xx code Retrofit's body() is null, so onServerFailure must accept null.
                if (single_channelResponse.code() == 200) {
                    channelView.Response(single_channelResponse.body());

                } else if (single_channelResponse.code() == 401) {
                    // An expired session is handled by the unauthorized view, not the channel
                    // view, and no channel callback follows.
                    unauthorizedView.SetLogOut();
                } else {
                    channelView.onServerFailure(single_channelResponse.body());
                }
            }
        });
    }
    /**
     * Same shape as Get_List, but every callback goes to the logout-specific methods of
     * unauthorizedView.
     */
    public void Logout(String uuid, String token,
                       String deviceId, String mac, int kind) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, token
                , deviceId, mac, kind, 17)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> logoutResponse) {
                        unauthorizedView.removeWait_logout();
                        // Success here is 201, not 200 as in the other two calls; a 200 reply
                        // would go to onServerFailure_logout.
                        if (logoutResponse.code() == 201) {
                            unauthorizedView.Responce_logout(logoutResponse.body());

                        } else if (logoutResponse.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            unauthorizedView.onServerFailure_logout(logoutResponse.body());
                        }
                    }
                });
    }
    /**
     * Cancels every request still running from this presenter; call it when the hosting screen is
     * destroyed.
     */
    public void onDestroy() {
        disposable.dispose();
    }
    /**
     * Sends a vote for one message; emoji and msgType are passed through to submit_vote unchanged.
     */
    public void submit_like(String token, String uuid, int messageId,
                       String channelName, int emoji, int msgType) {
        channelView.showWait_like_dislike();
        retrofitApiInterface.submit_vote(token, uuid, messageId,
                        channelName , emoji ,msgType, 17)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Ser_Vote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        channelView.removeWait_like_dislike();
                        channelView.onFailure_like_dislike(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Response<Ser_Vote> voteResponse) {
                        channelView.removeWait_like_dislike();
                        // A 401 here logs out through unauthorizedView, while every other result
                        // goes to channelView.
                        if (voteResponse.code() == 200) {
                            channelView.submit_like_dislike(voteResponse.body());

                        } else if (voteResponse.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            channelView.onServerFailure_like_dislike(voteResponse.body());
                        }
                    }
                });
    }


}
