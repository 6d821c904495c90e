/*
 * Contract for screens that can show and hide a loading indicator.
 */
package com.calnotix.beautypapa.base;

public interface BaseView {
    void showLoading();

    void hideLoading();


}
