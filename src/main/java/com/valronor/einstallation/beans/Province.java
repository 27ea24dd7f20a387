package com.valronor.einstallation.beans;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A province of the city picker; the picker's first wheel shows its name.
 */
public class Province implements IPickerViewData {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
