/*
 * Plain data holder for a payment option's type number and display name, with a getter and setter
 * for each.
 */
package com.branefen.sdk.pay.bean;

/**
 * 支付方式：type 决定图标，name 为显示名称
 */
public class PayWay {

    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
