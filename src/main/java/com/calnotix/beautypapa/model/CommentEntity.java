package com.calnotix.beautypapa.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:评论列表
 */
public class CommentEntity {

    private String flag;
    private List<Data> data;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * 一条评论，可放进Intent
     */
    public static class Data implements Serializable {

        private String id;
        private String pid;
        private String vid;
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

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPid() {
            return pid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getVid() {
            return vid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setReceiverid(String receiverid) {
            this.receiverid = receiverid;
        }

        public String getReceiverid() {
            return receiverid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public void setThumbsup(String thumbsup) {
            this.thumbsup = thumbsup;
        }

        public String getThumbsup() {
            return thumbsup;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBackground() {
            return background;
        }

        public void setReplayComment(List<ReplayComment> replayComment) {
            this.replayComment = replayComment;
        }

        public List<ReplayComment> getReplayComment() {
            return replayComment;
        }

        /**
         * 一条回复
         */
        public static class ReplayComment implements Serializable {

            private String id;
            private String pid;
            private String uid;
            private String content;
            private String time;
            private String username;
            private String nickname;
            private String headpic;

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getPid() {
                return pid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUid() {
                return uid;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent() {
                return content;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTime() {
                return time;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getUsername() {
                return username;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getNickname() {
                return nickname;
            }

            public void setHeadpic(String headpic) {
                this.headpic = headpic;
            }

            public String getHeadpic() {
                return headpic;
            }
        }
    }
}
