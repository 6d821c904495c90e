/*
 * Carries a flag string and a list of Data entries, where each entry holds one record's own fields
 * beside copies of video values (the video_ fields) and publisher values (the publisher_ fields),
 * all flattened into a single level of strings. Nothing is nested, computed or checked: setters
 * store, getters return, and every field is null until set. Because the prefixed copies are
 * independent fields, a change to one, such as video_title, is not mirrored anywhere else. Data is
 * a non-static inner class, so entries exist only through an enclosing MyCommentEntity.
 */
package com.calnotix.beautypapa.model;

import java.util.List;

/**
 * flag and data are independent; nothing here derives one from the other.
 */
public class MyCommentEntity {

    /**
     * Plain text, so a caller checking it must compare strings, and " 1" with a leading space
     * differs from "1".
     */
    private String flag;
    /**
     * Null until setData runs; null and an empty list are both possible states and are not
     * distinguished here.
     */
    private List<Data> data;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Stores the given list reference, not a copy, so later edits the caller makes to that list
     * show through getData; null resets it.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Returns the same list object held here, so mutating it mutates this entity.
     */
    public List<Data> getData() {
        return data;
    }

    /**
     * A non-static inner class: every instance carries a hidden reference to its outer
     * MyCommentEntity and is created as outer.new Data(); its implicit constructor takes that
     * outer object as a hidden argument, which reflective creation must also provide.
     */
    public class Data {

        /**
         * Every field below is a String, including times and counts, so nothing enforces a format
         * or range; "5" stays text until a caller parses it, and parsing "" with Integer.parseInt
         * throws NumberFormatException.
         */
        private String id;
        /**
         * id, vid, pid, uid and receiverid are five unrelated fields here; no code links or checks
         * them against each other, and vid is kept apart from video_id further down.
         */
        private String vid;
        private String pid;
        private String uid;
        private String time;
        private String content;
        private String deleted;
        /**
         * This thumbsup and video_thumbsup below are separate counters, so updating one leaves the
         * other untouched.
         */
        private String thumbsup;
        private String title;
        private String username;
        /**
         * Text, not a boolean, so any string is accepted; turning it into a yes or no is up to the
         * reader.
         */
        private String isread;
        private String receiverid;
        /**
         * From here through video_search each field carries a video_ prefix and is stored
         * independently of the unprefixed fields above, so title and video_title, or content and
         * video_content, can hold different text.
         */
        private String video_id;
        private String video_pubtime;
        private String video_publisher;
        private String video_url;
        private String video_cateid;
        private String video_state;
        private String video_deleted;
        private String video_imagename;
        private String video_tuijian;
        private String video_tuijiantime;
        private String video_thumbsup;
        private String video_readnum;
        private String video_playnum;
        /**
         * The video counters are text as well: raising one means parse, add and store back, so
         * "41" is read as 41, increased by 1, and set as "42".
         */
        private String video_commentnum;
        private String video_forwardnum;
        private String video_title;
        private String video_content;
        private String video_size;
        private String video_videotag;
        private String video_recom;
        private String video_search;
        /**
         * nickname and headpic are separate from publisher_nickname and publisher_headpic below;
         * nothing keeps the pairs in step.
         */
        private String nickname;
        private String headpic;
        /**
         * publisher_id is independent of video_publisher above, and the class never compares them.
         */
        private String publisher_id;
        private String publisher_nickname;
        private String publisher_background;
        private String publisher_headpic;

        /**
         * Every setter here overwrites without a check: the last call wins and null is allowed.
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * Every getter returns the stored reference unchanged, or null if the field was never set.
         */
        public String getId() {
            return id;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getVid() {
            return vid;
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

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public String getDeleted() {
            return deleted;
        }

        public void setThumbsup(String thumbsup) {
            this.thumbsup = thumbsup;
        }

        public String getThumbsup() {
            return thumbsup;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setIsread(String isread) {
            this.isread = isread;
        }

        public String getIsread() {
            return isread;
        }

        public void setReceiverid(String receiverid) {
            this.receiverid = receiverid;
        }

        public String getReceiverid() {
            return receiverid;
        }

        /**
         * Accessor names keep the field's underscore, so bean-style property lookup sees video_id
         * rather than videoId; the same holds for every prefixed field.
         */
        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_pubtime(String video_pubtime) {
            this.video_pubtime = video_pubtime;
        }

        public String getVideo_pubtime() {
            return video_pubtime;
        }

        public void setVideo_publisher(String video_publisher) {
            this.video_publisher = video_publisher;
        }

        public String getVideo_publisher() {
            return video_publisher;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_cateid(String video_cateid) {
            this.video_cateid = video_cateid;
        }

        public String getVideo_cateid() {
            return video_cateid;
        }

        public void setVideo_state(String video_state) {
            this.video_state = video_state;
        }

        public String getVideo_state() {
            return video_state;
        }

        public void setVideo_deleted(String video_deleted) {
            this.video_deleted = video_deleted;
        }

        public String getVideo_deleted() {
            return video_deleted;
        }

        public void setVideo_imagename(String video_imagename) {
            this.video_imagename = video_imagename;
        }

        public String getVideo_imagename() {
            return video_imagename;
        }

        public void setVideo_tuijian(String video_tuijian) {
            this.video_tuijian = video_tuijian;
        }

        public String getVideo_tuijian() {
            return video_tuijian;
        }

        public void setVideo_tuijiantime(String video_tuijiantime) {
            this.video_tuijiantime = video_tuijiantime;
        }

        public String getVideo_tuijiantime() {
            return video_tuijiantime;
        }

        public void setVideo_thumbsup(String video_thumbsup) {
            this.video_thumbsup = video_thumbsup;
        }

        public String getVideo_thumbsup() {
            return video_thumbsup;
        }

        public void setVideo_readnum(String video_readnum) {
            this.video_readnum = video_readnum;
        }

        public String getVideo_readnum() {
            return video_readnum;
        }

        public void setVideo_playnum(String video_playnum) {
            this.video_playnum = video_playnum;
        }

        public String getVideo_playnum() {
            return video_playnum;
        }

        public void setVideo_commentnum(String video_commentnum) {
            this.video_commentnum = video_commentnum;
        }

        public String getVideo_commentnum() {
            return video_commentnum;
        }

        public void setVideo_forwardnum(String video_forwardnum) {
            this.video_forwardnum = video_forwardnum;
        }

        public String getVideo_forwardnum() {
            return video_forwardnum;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public String getVideo_title() {
            return video_title;
        }

        public void setVideo_content(String video_content) {
            this.video_content = video_content;
        }

        public String getVideo_content() {
            return video_content;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public String getVideo_size() {
            return video_size;
        }

        public void setVideo_videotag(String video_videotag) {
            this.video_videotag = video_videotag;
        }

        public String getVideo_videotag() {
            return video_videotag;
        }

        public void setVideo_recom(String video_recom) {
            this.video_recom = video_recom;
        }

        public String getVideo_recom() {
            return video_recom;
        }

        public void setVideo_search(String video_search) {
            this.video_search = video_search;
        }

        public String getVideo_search() {
            return video_search;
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

        public void setPublisher_id(String publisher_id) {
            this.publisher_id = publisher_id;
        }

        public String getPublisher_id() {
            return publisher_id;
        }

        public void setPublisher_nickname(String publisher_nickname) {
            this.publisher_nickname = publisher_nickname;
        }

        public String getPublisher_nickname() {
            return publisher_nickname;
        }

        public void setPublisher_background(String publisher_background) {
            this.publisher_background = publisher_background;
        }

        public String getPublisher_background() {
            return publisher_background;
        }

        /**
         * publisher_headpic is the final field and, like the rest, is stored exactly as given,
         * null included.
         */
        public void setPublisher_headpic(String publisher_headpic) {
            this.publisher_headpic = publisher_headpic;
        }

        public String getPublisher_headpic() {
            return publisher_headpic;
        }
    }
}
