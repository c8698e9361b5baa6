/*
 * Plain holder of four string fields, filled through setters; only code and name have getters.
 */
package com.belvono.hz.model;

/**
 * A bank a card can be bound to.
 */
public class Bank {
    private String id;
    private String code;
    private String name;
    private String enable;

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
