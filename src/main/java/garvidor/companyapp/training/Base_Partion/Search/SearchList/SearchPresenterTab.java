/*
 * Builds the six pages shown as tabs on the search screen and hands them to SearchTabView through
 * a single-item RxJava stream. Page order is fixed. First come two word pages from
 * Frg_Dictionary_Words, each created with an empty query and modes 2 and 1. Then come the product,
 * file, fasl and train pages, each given the search text. OnCreateOrders delivers the list once on
 * the main thread. onDestroy disposes that subscription.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Frg_Dictionary_Words;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Fasl;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_File;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Product;
import garvidor.companyapp.training.Base_Partion.Search.Fragment.Frg_Train;
import garvidor.companyapp.training.R;

public class SearchPresenterTab {

    private SearchTabView searchView;
    private Context context;

    private CompositeDisposable compositeDisposable;


    public SearchPresenterTab(SearchTabView searchView, Context context) {
        this.searchView = searchView;
        this.context = context;
        compositeDisposable = new CompositeDisposable();

    }


    /**
     * Creates new fragment instances on every call, so each OnCreateOrders yields a fresh set of
     * pages. The first two titles are literal strings. The other four come from string resources,
     * so the context must still be usable here.
     */
    private List<ForumViewPagerModel> forumViewPagerModels(String text) {
        List<ForumViewPagerModel> mList = new ArrayList<>();
        ForumViewPagerModel fr1 = new ForumViewPagerModel();
        fr1.setTitle("جملات");
        fr1.setFragment(Frg_Dictionary_Words.newInstance("", 2));
        mList.add(fr1);
        ForumViewPagerModel fr2 = new ForumViewPagerModel();
        fr2.setTitle("دیکشنری");
        fr2.setFragment(Frg_Dictionary_Words.newInstance("", 1));
        mList.add(fr2);

        ForumViewPagerModel fr3 = new ForumViewPagerModel();
        fr3.setTitle(context.getResources().getString(R.string.Search_product));
        fr3.setFragment(Frg_Product.newInstance(text));
        mList.add(fr3);

        ForumViewPagerModel fr4 = new ForumViewPagerModel();
        fr4.setTitle(context.getResources().getString(R.string.Search_file));
        fr4.setFragment(Frg_File.newInstance(text));
        mList.add(fr4);

        ForumViewPagerModel fr5 = new ForumViewPagerModel();
        fr5.setTitle(context.getResources().getString(R.string.Search_fasl));
        fr5.setFragment(Frg_Fasl.newInstance(text));
        mList.add(fr5);

        ForumViewPagerModel fr6 = new ForumViewPagerModel();
        fr6.setTitle(context.getResources().getString(R.string.Search_train));
        fr6.setFragment(Frg_Train.newInstance(text));
        mList.add(fr6);

        return mList;
    }

    public void OnCreateOrders(String text) {

        // Observable.just receives a list that is already built, so forumViewPagerModels runs on
        // the calling thread when this line executes. subscribeOn only moves the emission, and
        // observeOn hands the list to onNext on the main thread.
        Observable.just(forumViewPagerModels(text))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<ForumViewPagerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ForumViewPagerModel> value) {
                        // Called exactly once per OnCreateOrders with the complete list, in the
                        // order the pages were added.
                        searchView.OnCreateFrags(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The container is not recreated. RxJava disposes any subscription added to it afterwards at
     * once.
     */
    public void onDestroy() {
        compositeDisposable.dispose();
    }
}
