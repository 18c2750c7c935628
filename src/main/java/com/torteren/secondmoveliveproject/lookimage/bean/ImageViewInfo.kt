/*
 * Carries one picture URL, which PreviewBuilder.setData reads.
 */
package com.torteren.secondmoveliveproject.lookimage.bean

/** A picture to look at: its address. */
class ImageViewInfo {
    var url: String = ""
}
