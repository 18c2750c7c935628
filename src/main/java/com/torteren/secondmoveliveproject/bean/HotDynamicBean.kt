/*
 * Holds one moment card in DataBean; the outer class has no fields of its own.
 */
package com.torteren.secondmoveliveproject.bean

/** Moments as cards. */
class HotDynamicBean {
    /**
     * One moment: imageType 1 pictures, 2 a video, 3 a voice of seconds; imageList the media URLs; lat the
     * name and lon the id of the circle it was posted in (empty when none), isJoin 2 when the user is in it.
     */
    class DataBean {
        var id = 0
        var userid = 0
        var nick: String = ""
        var pic: String? = null
        var message: String = ""
        var givenum = 0
        var dzstate = 0
        var imageType = 0
        var imageList: List<String> = ArrayList()
        var seconds = 0
        /**
         * lat may be null while lon starts blank, so check lat for null before showing the
         * circle's name.
         */
        var lat: String? = null
        var lon: String = ""
        var isJoin = 0
    }
}
