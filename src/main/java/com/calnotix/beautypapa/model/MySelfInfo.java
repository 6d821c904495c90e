/*
 * Holds the id of the live account that is logged in, as one object shared by the whole process;
 * LoginHelper writes it on login and clears it on logout.
 */
package com.calnotix.beautypapa.model;

/**
 * 描述:当前登录的直播帐号
 */
public class MySelfInfo {

    /**
     * Created on the first getInstance call.
     */
    private static MySelfInfo instance;
    /**
     * Null before any login and after logout.
     */
    private String id;

    public static MySelfInfo getInstance() {
        if (instance == null) {
            instance = new MySelfInfo();
        }
        return instance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
