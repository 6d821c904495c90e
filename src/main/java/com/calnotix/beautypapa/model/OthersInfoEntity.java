/*
 * Carries a flag string and a list of Data entries, each a flat set of string fields for one
 * record, including the counts videonum, fansnum and guanzhunum. Setters store values and getters
 * return them unchanged, with no conversion or checking, and every field is null until set. Data
 * is a static nested class, so entries can be built on their own as new OthersInfoEntity.Data()
 * with no enclosing instance.
 */
package com.calnotix.beautypapa.model;

import java.util.List;

/**
 * flag and data are independent; nothing here reflects an empty or null list in flag.
 */
public class OthersInfoEntity {

    /**
     * Raw text, so callers compare it as a string, where "1" and "01" differ.
     */
    private String flag;
    /**
     * Starts null; setData keeps the given list by reference, so edits made through either handle
     * are shared.
     */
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

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Data> getData() {
        return data;
    }

    /**
     * Being static, Data holds no reference to an OthersInfoEntity, so it can be created and kept
     * alone, including by reflection through its implicit no-argument constructor.
     */
    public static class Data {

        /**
         * Every field is a String, counts and times included, so nothing enforces a range: "7"
         * stays text, Integer.parseInt("7") gives 7, and the same call on "" throws
         * NumberFormatException.
         */
        private String id;
        private String pubtime;
        private String publisher;
        private String url;
        private String cateid;
        private String state;
        /**
         * Text rather than a boolean, so any value is accepted and its meaning is left to the
         * reader.
         */
        private String deleted;
        private String imagename;
        private String tuijian;
        private String tuijiantime;
        /**
         * The counters from thumbsup to collectionnum are text, so incrementing means parse, add
         * and store back: "99" is read as 99, increased by 1, and stored as "100".
         */
        private String thumbsup;
        private String readnum;
        private String playnum;
        private String commentnum;
        private String forwardnum;
        private String collectionnum;
        private String title;
        private String content;
        private String size;
        private String videotag;
        private String recom;
        private String search;
        private String nickname;
        private String headpic;
        private String background;
        /**
         * videonum, fansnum and guanzhunum are text counts too and are not derived from any list
         * here, so a caller shows whatever value was set.
         */
        private String videonum;
        private String fansnum;
        private String guanzhunum;

        /**
         * Each setter overwrites without checks: the last call wins and null is accepted.
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * Each getter returns the stored reference, or null if the field was never set.
         */
        public String getId() {
            return id;
        }

        public void setPubtime(String pubtime) {
            this.pubtime = pubtime;
        }

        public String getPubtime() {
            return pubtime;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public String getCateid() {
            return cateid;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public String getDeleted() {
            return deleted;
        }

        public void setImagename(String imagename) {
            this.imagename = imagename;
        }

        public String getImagename() {
            return imagename;
        }

        public void setTuijian(String tuijian) {
            this.tuijian = tuijian;
        }

        public String getTuijian() {
            return tuijian;
        }

        public void setTuijiantime(String tuijiantime) {
            this.tuijiantime = tuijiantime;
        }

        public String getTuijiantime() {
            return tuijiantime;
        }

        public void setThumbsup(String thumbsup) {
            this.thumbsup = thumbsup;
        }

        public String getThumbsup() {
            return thumbsup;
        }

        public void setReadnum(String readnum) {
            this.readnum = readnum;
        }

        public String getReadnum() {
            return readnum;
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

        public void setForwardnum(String forwardnum) {
            this.forwardnum = forwardnum;
        }

        public String getForwardnum() {
            return forwardnum;
        }

        public void setCollectionnum(String collectionnum) {
            this.collectionnum = collectionnum;
        }

        public String getCollectionnum() {
            return collectionnum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getSize() {
            return size;
        }

        public void setVideotag(String videotag) {
            this.videotag = videotag;
        }

        public String getVideotag() {
            return videotag;
        }

        public void setRecom(String recom) {
            this.recom = recom;
        }

        public String getRecom() {
            return recom;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public String getSearch() {
            return search;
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

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBackground() {
            return background;
        }

        public void setVideonum(String videonum) {
            this.videonum = videonum;
        }

        public String getVideonum() {
            return videonum;
        }

        public void setFansnum(String fansnum) {
            this.fansnum = fansnum;
        }

        public String getFansnum() {
            return fansnum;
        }

        /**
         * guanzhunum is kept separate from fansnum, so setting one leaves the other as it was.
         */
        public void setGuanzhunum(String guanzhunum) {
            this.guanzhunum = guanzhunum;
        }

        public String getGuanzhunum() {
            return guanzhunum;
        }
    }
}
