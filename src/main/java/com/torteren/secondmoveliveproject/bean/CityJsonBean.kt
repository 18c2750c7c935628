/*
 * Nests the pickable regions three levels deep: the province list, each province's cities, and
 * each city's areas. Every list starts empty and every name blank, so a reply missing a level
 * still reads without null checks.
 */
package com.torteren.secondmoveliveproject.bean

/** The regions one may pick: provinces, their cities, and the cities' areas. */
class CityJsonBean {
    var data = DataBean()

    class DataBean {
        var list: MutableList<ListBean> = ArrayList()

        class ListBean {
            var province = ""
            var citiesList: List<City> = ArrayList()
        }
    }

    class City {
        var city = ""
        var areaList: List<Area> = ArrayList()
    }

    class Area {
        var name = ""
    }
}
