/*
 * Holds two text values, a model and a request id, each stored and returned unchanged through a
 * setter and a getter.
 */
package com.calnotix.beautypapa.model;

public class CodeEntity {

    private String Model;
    private String RequestId;

    public void setModel(String Model) {
        this.Model = Model;
    }

    public String getModel() {
        return Model;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public String getRequestId() {
        return RequestId;
    }
}
