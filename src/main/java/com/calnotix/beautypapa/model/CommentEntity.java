/*
 * Models a comment list response that Gson fills by matching JSON keys to the private field names,
 * so renaming a field changes which key it reads. There are only getters, so values are read-only
 * once parsed.
 */
package com.calnotix.beautypapa.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:评论列表
 */
public class CommentEntity {

    /**
     * Stays null if the response has no data key.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * 一条评论，可放进Intent
     */
    public static class Data implements Serializable {

        /**
         * Every value, counts such as thumbsup included, is kept as a String just as it arrives.
         */
        private String id;
        private String pid;
        private String uid;
        private String receiverid;
        private String content;
        private String time;
        private String thumbsup;
        private String username;
        private String nickname;
        private String headpic;
        private String usertype;
        private String background;
        private List<ReplayComment> replayComment;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getUid() {
            return uid;
        }

        public String getReceiverid() {
            return receiverid;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getThumbsup() {
            return thumbsup;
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

        /**
         * ReplayComment declares no fields, so Gson skips every key inside a reply; the list still
         * shows how many replies there are, and it must stay Serializable because it travels with
         * Data inside an Intent.
         */
        public List<ReplayComment> getReplayComment() {
            return replayComment;
        }

        /**
         * 一条回复
         */
        public static class ReplayComment implements Serializable {
        }
    }
}
