// Stand-in for Android-PickerView's item interface (com.contrarywind, not served here): the text a wheel shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
