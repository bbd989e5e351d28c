/*
 * Holds one text field, content, which is null until set.
 */
package com.galtavel.yangyangxiansheng.bean;

public class ReMenNrBean {

    public String content;
}
