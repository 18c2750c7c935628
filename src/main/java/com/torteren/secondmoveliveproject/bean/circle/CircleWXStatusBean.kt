/*
 * Defaults to 0, so an unset status reads as not bought.
 */
package com.torteren.secondmoveliveproject.bean.circle

/** Whether the user bought the circle owner's WeChat number (isBuyWechat 1). */
class CircleWXStatusBean {
    var isBuyWechat = 0
}
