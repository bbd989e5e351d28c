package com.galtavel.yangyangxiansheng.bean;

/**
 * Answer of the login, register and profile calls: the user is in data.
 */
public class LoginBean {

    /**
     * Null when the answer has no data. Callers read either the field or the getter.
     */
    public User data;

    public User getData() {
        return data;
    }
}
