package com.calnotix.beautypapa.model;

import java.util.List;

/**
 * 描述:直播和回放列表
 */
public class LiveEntity {

    private String errorCode;
    private Data data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * 房间列表
     */
    public static class Data {

        private List<Rooms> rooms;

        public void setRooms(List<Rooms> rooms) {
            this.rooms = rooms;
        }

        public List<Rooms> getRooms() {
            return rooms;
        }

        /**
         * 一个直播间或回放
         */
        public static class Rooms {

            private Info info;

            public void setInfo(Info info) {
                this.info = info;
            }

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
                private int roomnum;
                private String createTime;
                private String playurl;
                private String vid;
                private String content;
                private String uid;
                private String publisher;
                private String pubtime;
                private String playnum;
                private String commentnum;
                private String thumbsup;
                private String background;

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTitle() {
                    return title;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getCover() {
                    return cover;
                }

                public void setHeadpic(String headpic) {
                    this.headpic = headpic;
                }

                public String getHeadpic() {
                    return headpic;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setRoomnum(int roomnum) {
                    this.roomnum = roomnum;
                }

                public int getRoomnum() {
                    return roomnum;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setPlayurl(String playurl) {
                    this.playurl = playurl;
                }

                public String getPlayurl() {
                    return playurl;
                }

                public void setVid(String vid) {
                    this.vid = vid;
                }

                public String getVid() {
                    return vid;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getContent() {
                    return content;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getUid() {
                    return uid;
                }

                public void setPublisher(String publisher) {
                    this.publisher = publisher;
                }

                public String getPublisher() {
                    return publisher;
                }

                public void setPubtime(String pubtime) {
                    this.pubtime = pubtime;
                }

                public String getPubtime() {
                    return pubtime;
                }

                public void setPlaynum(String playnum) {
                    this.playnum = playnum;
                }

                public String getPlaynum() {
                    return playnum;
                }

                public void setCommentnum(String commentnum) {
                    this.commentnum = commentnum;
                }

                public String getCommentnum() {
                    return commentnum;
                }

                public void setThumbsup(String thumbsup) {
                    this.thumbsup = thumbsup;
                }

                public String getThumbsup() {
                    return thumbsup;
                }

                public void setBackground(String background) {
                    this.background = background;
                }

                public String getBackground() {
                    return background;
                }
            }
        }
    }
}
