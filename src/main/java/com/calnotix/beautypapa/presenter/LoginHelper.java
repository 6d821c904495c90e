/*
 * Registers, logs in and logs out the live account through LiveAccountService and reports the
 * outcome to a view. Registration goes on to log in with the same id and password once it
 * succeeds; a successful login stores the id in MySelfInfo and logout clears it. An instance is
 * built for either login or logout, so only one of its two view fields is set and every callback
 * checks for null. onDestory clears both views so results that come back later reach nothing.
 */
package com.calnotix.beautypapa.presenter;

import android.content.Context;

import com.calnotix.beautypapa.model.MySelfInfo;
import com.calnotix.beautypapa.presenter.viewinface.LoginView;
import com.calnotix.beautypapa.presenter.viewinface.LogoutView;

import liveaccount.LiveAccountService;

/**
 * 描述:直播帐号的注册、登录和退出
 */
public class LoginHelper extends Presenter {

    private LoginView mLoginView;
    private LogoutView mLogoutView;

    /**
     * The context argument is not stored.
     */
    public LoginHelper(Context context, LoginView loginView) {
        mLoginView = loginView;
    }

    /**
     * Only the logout view is set, so standardRegister on this instance produces no view
     * callbacks.
     */
    public LoginHelper(Context context, LogoutView logoutView) {
        mLogoutView = logoutView;
    }

    /**
     * 注册帐号，成功后登录
     */
    public void standardRegister(final String id, final String password) {
        LiveAccountService.register(id, password, new LiveAccountService.Callback() {
            @Override
            public void onSuccess() {
                // Logs in only after registration has succeeded, reusing the same id and password.
                standardLogin(id, password);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Registration errors go to loginFail, so the view sees one failure path for both
                // steps.
                if (mLoginView != null) {
                    mLoginView.loginFail(module, errCode, errMsg);
                }
            }
        });
    }

    private void standardLogin(final String id, String password) {
        LiveAccountService.login(id, password, new LiveAccountService.Callback() {
            @Override
            public void onSuccess() {
                // Stores the id before telling the view, so loginSucc can already read it from
                // MySelfInfo.
                MySelfInfo.getInstance().setId(id);
                if (mLoginView != null) {
                    mLoginView.loginSucc();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mLoginView != null) {
                    mLoginView.loginFail(module, errCode, errMsg);
                }
            }
        });
    }

    /**
     * 退出帐号
     */
    public void standardLogout(String id) {
        LiveAccountService.logout(id, new LiveAccountService.Callback() {
            @Override
            public void onSuccess() {
                // Cleared only when logout succeeds; after a failed logout the old id stays.
                MySelfInfo.getInstance().setId(null);
                if (mLogoutView != null) {
                    mLogoutView.logoutSucc();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mLogoutView != null) {
                    mLogoutView.logoutFail();
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // Nulls the views so callbacks that come back after the screen is gone skip their view
        // calls.
        mLoginView = null;
        mLogoutView = null;
    }
}
