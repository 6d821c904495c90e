package com.calnotix.beautypapa.model;

/**
 * 描述:注册接口的应答
 */
public class RegistRequestEntity {

    private String flag;
    private String errorCode;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
