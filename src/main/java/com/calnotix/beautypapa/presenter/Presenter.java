/*
 * Declares only onDestory, which every concrete subclass must implement.
 */
package com.calnotix.beautypapa.presenter;

public abstract class Presenter {

    //退出时前调用
    public abstract void  onDestory();
}
