/*
 * Carries a flag string and a list of Data entries, each entry a flat set of string fields for one
 * record. Values go in through setters and come out through getters unchanged; nothing is
 * computed, validated or converted, and every field is null until its setter runs. Data is a
 * non-static inner class, so each entry belongs to an enclosing CollectionEntity instance.
 */
package com.calnotix.beautypapa.model;

import java.util.List;

/**
 * The flag and the list are independent fields, and no code here ties one to the other, so a
 * reader cannot infer the list's state from the flag or the reverse.
 */
public class CollectionEntity {

    /**
     * Raw text with no parsing, so a caller testing it compares strings, where "1" and "01" count
     * as different values.
     */
    private String flag;
    /**
     * Starts null, so code iterating it must check first; null and an empty list are both possible
     * and are not told apart here.
     */
    private List<Data> data;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later edits through either
     * handle are seen by both; passing null resets the field.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Hands out the stored list itself, so adding or removing entries through the result changes
     * this object.
     */
    public List<Data> getData() {
        return data;
    }

    /**
     * As a non-static inner class, each instance holds a hidden reference to an outer
     * CollectionEntity and is created as outer.new Data(); its implicit constructor takes that
     * outer object as a hidden parameter, so reflective creation must supply it too.
     */
    public class Data {

        /**
         * Every field in Data is a String, counts and times included, so no numeric or date range
         * is enforced; a value such as "12" stays text, and Integer.parseInt on it gives 12 but
         * throws NumberFormatException on "" or "abc".
         */
        private String cid;
        private String coltime;
        private String collector;
        /**
         * videoid and the id field below are separate, so setting one never changes the other.
         */
        private String videoid;
        private String id;
        private String pubtime;
        private String publisher;
        private String url;
        private String cateid;
        private String state;
        /**
         * Stored as text rather than a boolean, so any value is accepted and its meaning rests
         * with whoever reads it.
         */
        private String deleted;
        private String imagename;
        private String tuijian;
        private String tuijiantime;
        /**
         * The six counters from thumbsup down to collectionnum are text as well, so bumping one
         * means parse, add and store back: "9" is read as 9, raised to 10, and set as "10".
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
        private String typename;
        private String tid;
        /**
         * Kept apart from publisher; nothing here keeps the two in agreement.
         */
        private String publisher_id;
        private String nickname;
        private String background;
        private String headpic;

        /**
         * Like every setter here it overwrites without checks: a second call keeps only the last
         * value, and null is accepted.
         */
        public void setCid(String cid) {
            this.cid = cid;
        }

        /**
         * Like every getter here it returns the stored reference as is, giving null for a field
         * never set.
         */
        public String getCid() {
            return cid;
        }

        public void setColtime(String coltime) {
            this.coltime = coltime;
        }

        public String getColtime() {
            return coltime;
        }

        public void setCollector(String collector) {
            this.collector = collector;
        }

        public String getCollector() {
            return collector;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getTypename() {
            return typename;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTid() {
            return tid;
        }

        /**
         * The accessor names keep the underscore, so bean-style property lookup derives the name
         * publisher_id, not publisherId.
         */
        public void setPublisher_id(String publisher_id) {
            this.publisher_id = publisher_id;
        }

        public String getPublisher_id() {
            return publisher_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBackground() {
            return background;
        }

        /**
         * headpic, like nickname and background above, has no default and stays null until set.
         */
        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getHeadpic() {
            return headpic;
        }
    }
}
