/*
 * Models a fan list response that Gson fills by matching JSON keys to the private field names;
 * FansRecyclerAdapter shows one Data per row.
 */
package com.calnotix.beautypapa.model;

import java.util.List;

/**
 * 描述:粉丝列表
 */
public class FansEntity {

    /**
     * Stays null if the response has no data key.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * 一个粉丝
     */
    public static class Data {

        private String id;
        private String username;
        private String nickname;
        private String headpic;
        private String usertype;
        private String background;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getBackground() {
            return background;
        }
    }
}
