/*
 * Holds a user's profile: phone, names, avatar, ids, invite code, sex, birth and Alipay user name,
 * all as text.
 */
package com.galtavel.yangyangxiansheng.bean;

public class User {
    public String mobile;
    public String nickname;
    public String wechatNickname;
    public String avatar;
    public String uid;
    public String uniqueId;
    public String inviteCode;
    public String sex;
    public String birth;
    public String alipayUsername;
}
