package com.calnotix.beautypapa.model;

/**
 * 描述:注册接口的应答
 */
public class RegistRequestEntity {
}
