/*
 * Holds the income options as display strings in data, an empty list until it is filled.
 */
package com.torteren.secondmoveliveproject.bean

/** The incomes one may pick. */
class EditNianShouRuBean {
    var data: MutableList<String> = ArrayList()
}
