/*
 * All four parts are nullable, so a combo with only a text has a null image, thumbnail and voice.
 */
package com.torteren.secondmoveliveproject.bean.onekeyHi

/** A greeting combo: a text, a picture (with its thumbnail) and a voice, any of them empty. */
class OneKeyHiGroupBean {
    var id = 0
    var txt: String? = null
    var image: String? = null
    var imageShoot: String? = null
    var voice: String? = null
}
