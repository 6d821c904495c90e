/*
 * Receives the result of LoginHelper's logout call.
 */
package com.calnotix.beautypapa.presenter.viewinface;

/**
 * 描述:直播帐号退出结果
 */
public interface LogoutView {

    void logoutSucc();

    /**
     * Carries no detail; the service's error values are dropped.
     */
    void logoutFail();
}
