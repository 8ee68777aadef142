// Stands in for CityPicker (com.lljjcoder.city_20170724): a small replacement written for this
// app, keeping only the members the app calls.
package com.lljjcoder.city_20170724;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A popup with province, city and district pickers over the region list in regions.txt (beside
 * this class). Picking a province refreshes the cities, picking a city the districts. "确定"
 * reports the three picks through onSelected; "取消" (or any other dismiss) reports onCancel.
 * Controls carry tags: "province", "city", "district", "ok", "cancel".
 */
public class CityPickerView {

    private Builder builder;
    private OnCityItemClickListener listener;
    /** province -> city -> districts, in file order. */
    private Map<String, Map<String, String[]>> regions;
    private String[] provinces;
    private String[] cities;
    private String[] districts;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;
    private PopupWindow popup;
    private boolean confirmed;

    private CityPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens the popup at the bottom of the builder's Activity, at the builder's place. */
    public void show() {
        Context context = builder.context;
        regions = readRegions();
        provinces = regions.keySet().toArray(new String[0]);
        confirmed = false;

        // Title row: cancel, title, confirm.
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = makeButton(context, "取消", "cancel");
        TextView title = new TextView(context);
        title.setText("选择城市");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(builder.textSize);
        title.setTextColor(Color.parseColor(builder.titleTextColor));
        Button ok = makeButton(context, "确定", "ok");
        titleRow.addView(cancel);
        titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleRow.addView(ok);

        LinearLayout pickerRow = new LinearLayout(context);
        provincePicker = makePicker(context, pickerRow, "province");
        cityPicker = makePicker(context, pickerRow, "city");
        districtPicker = makePicker(context, pickerRow, "district");
        fill(provincePicker, provinces, indexOf(provinces, builder.province), builder.provinceCyclic);
        showCities(builder.city, builder.district);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts(null);
            }
        });

        // A white panel at the bottom of a screen-wide backdrop of the builder's colour.
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(pickerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.BOTTOM);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(builder.backgroundPop));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!confirmed && listener != null) {
                    listener.onCancel();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                popup.dismiss();
                if (listener != null) {
                    listener.onSelected(new ProvinceBean(provinces[provincePicker.getValue()]),
                            new CityBean(cities[cityPicker.getValue()]),
                            new DistrictBean(districts[districtPicker.getValue()]));
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Shows the cities of the picked province, starting at city (the first when not found). */
    private void showCities(String city, String district) {
        cities = regions.get(provinces[provincePicker.getValue()]).keySet().toArray(new String[0]);
        fill(cityPicker, cities, indexOf(cities, city), builder.cityCyclic);
        showDistricts(district);
    }

    /** Shows the districts of the picked city, starting at district (the first when not found). */
    private void showDistricts(String district) {
        districts = regions.get(provinces[provincePicker.getValue()]).get(cities[cityPicker.getValue()]);
        fill(districtPicker, districts, indexOf(districts, district), builder.districtCyclic);
    }

    private Button makeButton(Context context, String text, String tag) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        button.setTextSize(builder.textSize);
        button.setTextColor(builder.textColor);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private NumberPicker makePicker(Context context, LinearLayout row, String tag) {
        NumberPicker picker = new NumberPicker(context);
        picker.setTag(tag);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setPadding(0, builder.itemPadding, 0, builder.itemPadding);
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, String[] values, int index, boolean cyclic) {
        // Displayed values must be cleared before the range shrinks or grows.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(index);
        picker.setWrapSelectorWheel(cyclic);
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /** Reads regions.txt: one city a line, "province|city|district,district,...". */
    private Map<String, Map<String, String[]>> readRegions() {
        Map<String, Map<String, String[]>> map = new LinkedHashMap<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    getClass().getResourceAsStream("regions.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|");
                Map<String, String[]> cityMap = map.get(parts[0]);
                if (cityMap == null) {
                    cityMap = new LinkedHashMap<>();
                    map.put(parts[0], cityMap);
                }
                cityMap.put(parts[1], parts[2].split(","));
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return map;
    }

    /** Receives the picked place, or the cancel. */
    public interface OnCityItemClickListener {

        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    /** Options of the picker; the Context must be an Activity. */
    public static class Builder {

        private Context context;
        private int textSize = 18;
        private String titleTextColor = "#000000";
        private int backgroundPop = 0xa0000000;
        private String province;
        private String city;
        private String district;
        private int textColor = Color.BLACK;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        /** Text size in sp of the title and buttons. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        /** Colour of the backdrop behind the panel. */
        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        /** Text colour of the buttons. */
        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        /** A NumberPicker always shows three rows. */
        public Builder visibleItemsCount(int visibleItemsCount) {
            // The count is ignored in this stub, unlike the library, whose wheels show that many
            // rows.
            return this;
        }

        /** Padding in pixels above and below each picker. */
        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
