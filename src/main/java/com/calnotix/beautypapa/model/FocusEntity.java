/*
 * Models a followed-user list response that Gson fills by matching JSON keys to field names; each
 * row also carries a flag the app can set after the data is parsed.
 */
package com.calnotix.beautypapa.model;

import java.util.List;

/**
 * 描述:关注列表
 */
public class FocusEntity {

    /**
     * Stays null if the response has no data key.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * 一个关注的用户
     */
    public static class Data {

        private String id;
        private String username;
        private String nickname;
        private String headpic;
        private String autograph;
        private String background;
        /**
         * The only field with a setter; it is false when the response leaves it out, so a freshly
         * loaded row always counts as still followed.
         */
        private boolean cancelled; // 已在列表中取消关注

        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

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

        public String getAutograph() {
            return autograph;
        }

        public String getBackground() {
            return background;
        }
    }
}
