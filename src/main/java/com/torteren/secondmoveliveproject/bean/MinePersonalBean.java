/*
 * Holds the user's own profile: the reply's code and msg and, in data, the user as public fields
 * named as the reply names them. Most fields are text even when they hold numbers. data, vipMap
 * and userAuthDtoList start non-null, so a reply missing them still reads, while signatureDto
 * stays null when the reply has none.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.ArrayList;
import java.util.List;

/** The user's own profile as the editor reads it: code, msg and the user in data. */
public class MinePersonalBean {
    public int code;
    public String msg;
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int id, sex, status, issendimg;
        public String charmvalue, diamonds, dongtai, dongtaiall, endonlinetime, fansnumall, giftfunction, guanzhu, invitationcode,
                jinbi, loginname, messagealert, mi, nearfunction, onlinestatus, pic, shipinstate, shipinzb, teenagers, usercode,
                yinpinzb, code, createtime, address, xingxiang, birthday, mysign, nick, tengxuncode, fansnum, lat, lon,
                biaoqianname, nianshouru, shengao, zhiyename, tizhong, isguizu, medal, guizutime, nobleid, headWear,
                roomcollectnum, iswanshan, minimgmoney;
        /**
         * Uses NearbyPeopleBean's VipMap type, whose isVip starts as "0".
         */
        public NearbyPeopleBean.VipMap vipMap = new NearbyPeopleBean.VipMap();
        public List<UserAuthDtoListBean> userAuthDtoList = new ArrayList<>();
        public SignatureDto signatureDto;

        /** A check of the user (authNameEn "VOICE" the voice signature): status 1 under review, 2 passed. */
        public static class UserAuthDtoListBean {
            /**
             * Starts blank, so authNameEn.equals("VOICE") works even on an entry whose reply left
             * the name out.
             */
            public String authNameEn = "";
            public int status;
        }

        /** The recorded voice signature and its length in seconds. */
        public static class SignatureDto {
            public String voiceUrl;
            public int seconds;
        }
    }
}
