/*
 * Holds the shared Retrofit service for each backend API and the state of one presenter: its
 * current view and the RxJava subscriptions it started. Subclasses pass a request Observable to
 * addSubscription, which runs it off the main thread, delivers its result on the main thread and
 * records it. detachView drops the view and cancels all recorded requests at once, so it must be
 * called when the screen goes away.
 */
package com.calnotix.beautypapa.base;

import com.calnotix.beautypapa.net.CollectionApiStores;
import com.calnotix.beautypapa.net.CommentApiStores;
import com.calnotix.beautypapa.net.CommentDetailsApiStores;
import com.calnotix.beautypapa.net.FansApiStores;
import com.calnotix.beautypapa.net.FocusApiStores;
import com.calnotix.beautypapa.net.LiveApiStores;
import com.calnotix.beautypapa.net.MyCommentApiStores;
import com.calnotix.beautypapa.net.OthersInfoApiStores;
import com.calnotix.beautypapa.net.VideoApiStores;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述:Presenter基类，持有View和各接口的Retrofit服务
 */
public class BasePresenter<V> {

    /**
     * Built once when the class loads and shared by every presenter; each service gets its own
     * base URL from its interface.
     */
    protected static final VideoApiStores videoapiStores = api(VideoApiStores.API_SERVER_URL, VideoApiStores.class);
    protected static final LiveApiStores liveApiStores = api(LiveApiStores.API_SERVER_URL, LiveApiStores.class);
    protected static final CommentApiStores commentApiStores = api(CommentApiStores.API_SERVER_URL, CommentApiStores.class);
    protected static final CommentDetailsApiStores commentDetailsApiStores = api(CommentDetailsApiStores.API_SERVER_URL, CommentDetailsApiStores.class);
    protected static final CollectionApiStores collectionApiStores = api(CollectionApiStores.API_SERVER_URL, CollectionApiStores.class);
    protected static final FansApiStores fansApiStores = api(FansApiStores.API_SERVER_URL, FansApiStores.class);
    protected static final FocusApiStores focusApiStores = api(FocusApiStores.API_SERVER_URL, FocusApiStores.class);
    protected static final MyCommentApiStores myCommentApiStores = api(MyCommentApiStores.API_SERVER_URL, MyCommentApiStores.class);
    protected static final OthersInfoApiStores otherInfoApiStores = api(OthersInfoApiStores.API_SERVER_URL, OthersInfoApiStores.class);

    /**
     * Null until attachView and again after detachView, so code that uses it from a late callback
     * has to allow for null.
     */
    protected V mvpView;
    /**
     * Created lazily on the first request, so a presenter that never made a request has nothing to
     * unsubscribe.
     */
    private CompositeSubscription mCompositeSubscription;

    private static <T> T api(String baseUrl, Class<T> service) {
        // The Gson converter turns JSON bodies into the model classes, and the RxJava adapter lets
        // interface methods return Observables that addSubscription can chain.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
        if (mCompositeSubscription != null) {
            // An unsubscribed RxJava 1 CompositeSubscription unsubscribes anything added to it
            // later at once, so after this call this presenter cannot run new requests;
            // MainActivity builds a new presenter for that reason.
            mCompositeSubscription.unsubscribe();
        }
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // The network call runs on the io scheduler and the subscriber is called on the Android
        // main thread, so subscribers may touch views directly.
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
