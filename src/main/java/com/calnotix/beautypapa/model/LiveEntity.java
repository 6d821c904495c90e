/*
 * Models the live-room and replay list as data, then rooms, then info, which MainActivity reads as
 * getData().getRooms() and then getInfo() on each row. Gson fills each level by matching JSON keys
 * to field names, so a missing level comes back null and the next getter call on it fails. The
 * room number is the only typed field and decides how a row is opened.
 */
package com.calnotix.beautypapa.model;

import java.util.List;

/**
 * 描述:直播和回放列表
 */
public class LiveEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * 房间列表
     */
    public static class Data {

        /**
         * One row per room; MainActivity adds the whole list to its live adapter.
         */
        private List<Rooms> rooms;

        public List<Rooms> getRooms() {
            return rooms;
        }

        /**
         * 一个直播间或回放
         */
        public static class Rooms {

            /**
             * MainActivity reads the play URL and all room details from this object.
             */
            private Info info;

            public Info getInfo() {
                return info;
            }

            /**
             * 房间信息，roomnum为-1时是回放
             */
            public static class Info {

                private String title;
                private String cover;
                private String headpic;
                private String nickname;
                /**
                 * MainActivity opens -1 as a replay and every other value as a live room; an
                 * absent key gives 0, which counts as live.
                 */
                private int roomnum;
                private String createTime;
                private String playurl;
                private String vid;
                private String content;
                private String uid;
                private String playnum;
                private String commentnum;
                private String thumbsup;
                private String background;

                public String getTitle() {
                    return title;
                }

                public String getCover() {
                    return cover;
                }

                public String getHeadpic() {
                    return headpic;
                }

                public String getNickname() {
                    return nickname;
                }

                /**
                 * Plays and comments below stay Strings, unlike this int.
                 */
                public int getRoomnum() {
                    return roomnum;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getPlayurl() {
                    return playurl;
                }

                public String getVid() {
                    return vid;
                }

                public String getContent() {
                    return content;
                }

                public String getUid() {
                    return uid;
                }

                public String getPlaynum() {
                    return playnum;
                }

                public String getCommentnum() {
                    return commentnum;
                }

                public String getThumbsup() {
                    return thumbsup;
                }

                public String getBackground() {
                    return background;
                }
            }
        }
    }
}
