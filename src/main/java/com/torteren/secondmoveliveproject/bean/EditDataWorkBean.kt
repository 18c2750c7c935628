/*
 * Groups jobs on two levels: categories in data and each category's jobs in zhiyeList. Names may
 * be null, and the lists start empty.
 */
package com.torteren.secondmoveliveproject.bean

/** The jobs one may pick, by category. */
class EditDataWorkBean {
    var data: MutableList<DataBean> = ArrayList()

    class DataBean {
        var name: String? = null
        var zhiyeList: List<Job> = ArrayList()
    }

    class Job {
        var name: String? = null
    }
}
