package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

/** The logged-in user as the app keeps it on the device (table USER_DATA_BEAN); states is 1 for the current user. */
public class UserDataBean {
    public Long id;
    public int userId;
    public String token;
    public int states;
    public String nick;
    public String pic;
    public String sex;
    public String tengxuncode;
    public String isVip;
}
