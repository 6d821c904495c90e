/*
 * Receives the result of LoginHelper's register-then-login sequence.
 */
package com.calnotix.beautypapa.presenter.viewinface;

/**
 * 描述:直播帐号登录结果
 */
public interface LoginView {

    void loginSucc();

    /**
     * module, errCode and errMsg come unchanged from LiveAccountService, from either step.
     */
    void loginFail(String module, int errCode, String errMsg);
}
