/*
 * Holds the height options as display strings in data, an empty list until it is filled.
 */
package com.torteren.secondmoveliveproject.bean

/** The heights one may pick. */
class EditShenGaoBean {
    var data: MutableList<String> = ArrayList()
}
