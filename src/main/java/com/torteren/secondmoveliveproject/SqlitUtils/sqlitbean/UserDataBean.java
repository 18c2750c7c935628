/*
 * Plain holder of the user profile. The first nine fields map to columns of the same names through
 * UserDataBeanDao, which reads and writes them by reflection on the field names, so renaming one
 * of them breaks that mapping.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

/** The logged-in user as the app keeps it on the device (table USER_DATA_BEAN); states is 1 for the current user. */
public class UserDataBean {
    /**
     * Null until the row is inserted; the DAO then sets it to the new row id.
     */
    public Long id;
    public int userId;
    public String token;
    /**
     * An int, so a bean built empty reads states 0 and is never taken as the current user.
     */
    public int states;
    public String nick;
    public String pic;
    public String sex;
    public String tengxuncode;
    public String isVip;
    // the rest of the profile, kept while the app runs (the table keeps the fields above)
    public int status;
    public int issendimg;
    public String charmvalue, diamonds, dongtai, dongtaiall, endonlinetime, fansnumall, giftfunction, guanzhu, invitationcode,
            jinbi, loginname, messagealert, mi, nearfunction, onlinestatus, shipinstate, shipinzb, teenagers, usercode, yinpinzb,
            code, createtime, address, xingxiang, birthday, mysign, fansnum, lat, lon, biaoqianname, nianshouru, shengao,
            zhiyename, tizhong, isguizu, medal, guizutime, nobleid, headWear, roomcollectnum, iswanshan, minimgmoney;
}
