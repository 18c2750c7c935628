/*
 * Holds the weight options as display strings in data, an empty list until it is filled.
 */
package com.torteren.secondmoveliveproject.bean

/** The weights one may pick. */
class EditTizhongBean {
    var data: MutableList<String> = ArrayList()
}
