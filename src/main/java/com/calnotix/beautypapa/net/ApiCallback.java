/*
 * Adapts an RxJava Subscriber to three callbacks: success with the parsed model, failure with a
 * readable message, and finish, which runs once the request ends either way.
 */
package com.calnotix.beautypapa.net;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 描述:接口回调，把结果转成成功、失败和结束
 */
public abstract class ApiCallback<M> extends Subscriber<M> {

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Some exceptions have no message, so their toString, which at least holds the class name,
        // is used instead.
        String msg = e.getMessage() == null ? e.toString() : e.getMessage();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // HTTP errors are replaced by the status code and reason, for example "HTTP 404 Not
            // Found".
            msg = "HTTP " + httpException.code() + " " + httpException.message();
        }
        onFailure(msg);
        // Finish runs after failure here and after completion in onCompleted; RxJava delivers only
        // one of those two events, so onFinish runs once per request.
        onFinish();
    }

    @Override
    public void onNext(M model) {
        // Each emitted model goes straight to onSuccess; a Retrofit call emits at most one.
        onSuccess(model);
    }

    @Override
    public void onCompleted() {
        onFinish();
    }
}
