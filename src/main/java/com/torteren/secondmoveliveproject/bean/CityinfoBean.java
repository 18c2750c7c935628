/*
 * One node of a region tree. Implementing IPickerViewData lets the picker library show the node
 * through getPickerViewText, which returns its text. Child regions sit in list, which starts
 * empty, so a leaf region has no children rather than null.
 */
package com.torteren.secondmoveliveproject.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/** A region of assets/city.json: its name, its code and the regions inside it. */
public class CityinfoBean implements IPickerViewData {
    private String text;
    private int value;
    private List<CityinfoBean> list = new ArrayList<>();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public List<CityinfoBean> getList() {
        return list;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }
}
