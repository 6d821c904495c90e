package com.calnotix.beautypapa.model;

import java.util.List;

/**
 * 描述:粉丝列表
 */
public class FansEntity {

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
     * 一个粉丝
     */
    public static class Data {

        private String id;
        private String username;
        private String nickname;
        private String headpic;
        private String usertype;
        private String background;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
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
    }
}
