// Stand-in for AndroidPicker 4.1 (not served by the registry): a dialog with province, city and county wheels filled from an asset file; confirm hands the three picks to the listener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.AddressParser;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends ModalDialog {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<ProvinceEntity> provinces = new ArrayList<>();
    private String[] defaultNames = new String[3];
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        super(activity);
    }

    /**
     * Reads the asset file and parses it. Only mode 0, province-city-county, is offered. A missing
     * file leaves the wheels empty.
     */
    public void setAddressMode(String assetName, int addressMode, AddressParser parser) {
        try (InputStream in = activity.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            provinces = parser.parseData(out.toString("UTF-8"));
        } catch (IOException e) {
            provinces = new ArrayList<>();
        }
    }

    /** Names to select when the dialog opens. */
    public void setDefaultValue(String province, String city, String county) {
        defaultNames = new String[]{province, city, county};
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createBodyView() {
        LinearLayout body = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(activity);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            body.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((picker, oldValue, newValue) -> fillCities(null, null));
        wheels[1].setOnValueChangedListener((picker, oldValue, newValue) -> fillCounties(null));
        fill(wheels[0], provinces, defaultNames[0]);
        fillCities(defaultNames[1], defaultNames[2]);
        body.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return body;
    }

    private void fillCities(String cityName, String countyName) {
        ProvinceEntity province = pick(provinces, 0);
        fill(wheels[1], province == null ? null : province.getCityList(), cityName);
        fillCounties(countyName);
    }

    private void fillCounties(String countyName) {
        ProvinceEntity province = pick(provinces, 0);
        CityEntity city = province == null ? null : pick(province.getCityList(), 1);
        fill(wheels[2], city == null ? null : city.getCountyList(), countyName);
    }

    /** Shows the names of the items and selects the one called selectName, else the first. */
    private static void fill(NumberPicker wheel, List<? extends AddressEntity> items, String selectName) {
        int size = items == null ? 0 : items.size();
        String[] names = new String[Math.max(1, size)];
        names[0] = "";
        int selected = 0;
        for (int i = 0; i < size; i++) {
            names[i] = items.get(i).getName();
            if (names[i].equals(selectName)) {
                selected = i;
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(selected);
    }

    private <T> T pick(List<T> items, int wheel) {
        int index = wheels[wheel].getValue();
        return items != null && index < items.size() ? items.get(index) : null;
    }

    @Override
    protected void onOk() {
        ProvinceEntity province = pick(provinces, 0);
        CityEntity city = province == null ? null : pick(province.getCityList(), 1);
        CountyEntity county = city == null ? null : pick(city.getCountyList(), 2);
        // A confirm reports nothing unless a county was picked, so an empty data file or a city
        // with no counties gives no callback. AndroidPicker's own AddressPicker hands the wheels'
        // current items to the listener without this check.
        if (listener != null && county != null) {
            listener.onAddressPicked(province, city, county);
        }
    }
}
