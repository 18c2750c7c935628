/*
 * Reads the gifts that can be sent, under data.giftList. Each gift carries an id, a name, an image
 * URL and a price kept as text, which must be parsed before any arithmetic. Both data and giftList
 * stay null when the reply lacks them.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/** The gifts one can send. */
public class IMGifsListDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GiftListBean> giftList;

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public static class GiftListBean {
            private int id;
            private String name;
            private String img;
            private String price;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
