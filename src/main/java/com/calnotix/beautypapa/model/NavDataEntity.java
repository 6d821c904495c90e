/*
 * Holds four text values, id, orderlist, typename and showstate, each stored and returned
 * unchanged.
 */
package com.calnotix.beautypapa.model;

public class NavDataEntity {

    private String id;
    /**
     * Text, not a number, so sorting entries on it as strings puts "10" before "2"; parse it first
     * for numeric order.
     */
    private String orderlist;
    private String typename;
    private String showstate;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setOrderlist(String orderlist) {
        this.orderlist = orderlist;
    }

    public String getOrderlist() {
        return orderlist;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTypename() {
        return typename;
    }

    public void setShowstate(String showstate) {
        this.showstate = showstate;
    }

    public String getShowstate() {
        return showstate;
    }
}
