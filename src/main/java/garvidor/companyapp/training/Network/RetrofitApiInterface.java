/*
 * Declares the server's endpoints for Retrofit, which Global turns into the shared client. Each
 * call returns an RxJava 2 Observable of the full Response, so callers see the HTTP status and
 * error body as well as the Gson-parsed model. Reads are GETs with query parameters. The three
 * writes are form-encoded POSTs whose fields travel in the request body.
 */
package garvidor.companyapp.training.Network;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit;
import garvidor.companyapp.training.Base_Partion.Channel.Model.Ser_Single_Channel;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.model.Ser_Words;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Ser_Configs;

/**
 * The app's server API. Every call sends the client's version (17) as "version". The user is
 * identified by the Authorization and uuid headers; an empty token is a guest.
 */
public interface RetrofitApiInterface {

    /**
     * Needs no Authorization or uuid header, so it works before anyone is signed in.
     */
    @GET("configs")
    Observable<Response<Ser_Configs>> get_configs(@Query("version") int version);

    @GET("dictionary/categories")
    Observable<Response<Ser_Category>> dictionaryCategory(@Header("Authorization") String token, @Header("uuid") String uuid,
                                                          @Query("type") int type, @Query("special") boolean special,
                                                          @Query("page") int page, @Query("feed_id") int feedId,
                                                          @Query("version") int version);

    /**
     * page and page_size drive paging, while category_uuid and search narrow the words returned.
     * This call and the bookmark list both parse into the same Ser_Words model.
     */
    @GET("dictionary/words")
    Observable<Response<Ser_Words>> dictionaryWords(@Header("Authorization") String token, @Header("uuid") String uuid,
                                                    @Query("category_uuid") String categoryUuid, @Query("search") String search,
                                                    @Query("type") int type, @Query("page") int page,
                                                    @Query("page_size") int pageSize, @Query("version") int version);

    @GET("dictionary/bookmarks")
    Observable<Response<Ser_Words>> bookmarkDictionary(@Header("Authorization") String token, @Header("uuid") String uuid,
                                                       @Query("type") int type, @Query("page") int page,
                                                       @Query("page_size") int pageSize, @Query("version") int version);

    @FormUrlEncoded
    @POST("dictionary/bookmark")
    Observable<Response<Ser_Submit>> bookmarkDicWord(@Header("Authorization") String token, @Header("uuid") String uuid,
                                                     @Field("word_id") int wordId, @Field("bookmark") int bookmark,
                                                     @Field("bookmark_type") int bookmarkType, @Field("version") int version);

    /**
     * The query comes first and the Authorization header second, unlike the other calls, and no
     * uuid header is sent.
     */
    @GET("search")
    Observable<Response<Ser_Search>> get_search(@Query("q") String q, @Header("Authorization") String token,
                                                @Query("cat") String cat, @Query("page") int page,
                                                @Query("user_id") int userId, @Query("parent_id") int parentId,
                                                @Query("version") int version);

    /**
     * Sends no uuid header. In the tests the server answers 200 to a known token and 401 to an
     * unknown or logged-out one.
     */
    @GET("channel")
    Observable<Response<Ser_Single_Channel>> get_channel_single(@Header("Authorization") String token, @Query("language") String language,
                                                                @Query("channel_id") String channelId, @Query("page") int page,
                                                                @Query("page_size") int pageSize, @Query("version") int version);

    /**
     * The Ser_Vote reply carries the counts the row then shows. In the tests, voting the other
     * emoji moves the vote and repeating the same emoji withdraws it.
     */
    @FormUrlEncoded
    @POST("channel/vote")
    Observable<Response<Ser_Vote>> submit_vote(@Header("Authorization") String token, @Header("uuid") String uuid,
                                               @Field("message_id") int messageId, @Field("channel_name") String channelName,
                                               @Field("emoji") int emoji, @Field("message_type") int messageType,
                                               @Field("version") int version);

    /**
     * The headers come in swapped order here, uuid before Authorization, and device_id and mac are
     * plain strings, as Global.getDeviceId and getMacAddr return.
     */
    @FormUrlEncoded
    @POST("logout")
    Observable<Response<Ser_Status_Change>> logout(@Header("uuid") String uuid, @Header("Authorization") String token,
                                                   @Field("device_id") String deviceId, @Field("mac") String mac,
                                                   @Field("kind") int kind, @Field("version") int version);
}
