package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.AreaBean;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Province / city / district wheels in a dialog at the bottom of the screen, over a small bundled
 * table of areas. Confirm reports the chosen beans to the OnCityItemClickListener.
 */
public class CityPickerView {

    /** "code name" of a province, then per city "code name" followed by its districts' "code name" pairs. */
    private static final String[] AREAS = {
            "110000 北京市|110100 北京市 110101 东城区 110102 西城区 110105 朝阳区 110108 海淀区",
            "310000 上海市|310100 上海市 310101 黄浦区 310104 徐汇区 310115 浦东新区",
            "330000 浙江省|330100 杭州市 330102 上城区 330106 西湖区|330200 宁波市 330203 海曙区 330212 鄞州区",
            "440000 广东省|440100 广州市 440103 荔湾区 440104 越秀区 440106 天河区|440300 深圳市 440303 罗湖区 440304 福田区 440305 南山区",
            "510000 四川省|510100 成都市 510104 锦江区 510107 武侯区",
            "810000 香港特别行政区|810100 香港 810101 中西区 810102 湾仔区",
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;

    /**
     * The library's init loads its bundled list of every province, city and district in China,
     * whereas this stub builds only the few rows of AREAS, so only those areas can be picked or
     * preselected.
     */
    public void init(Context context) {
        this.context = context;
        provinces = new ArrayList<>();
        for (String row : AREAS) {
            String[] parts = row.split("\\|");
            String[] p = parts[0].split(" ");
            ProvinceBean province = new ProvinceBean(p[0], p[1]);
            for (int i = 1; i < parts.length; i++) {
                String[] c = parts[i].split(" ");
                CityBean city = new CityBean(c[0], c[1]);
                for (int j = 2; j + 1 < c.length; j += 2) {
                    city.getChildren().add(new DistrictBean(c[j], c[j + 1]));
                }
                province.getChildren().add(city);
            }
            provinces.add(province);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final List<ProvinceBean> shown = new ArrayList<>();
        for (ProvinceBean p : provinces) {
            // Hong Kong, Macao and Taiwan have codes from 710000 up.
            if (config.showGAT || Integer.parseInt(p.getId()) < 710000) {
                shown.add(p);
            }
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        TextView cancel = text(config.cancelText, config.cancelTextSize, config.cancelTextColor);
        TextView title = text(config.title, config.titleTextSize, config.titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(config.confirmText, config.confirmTextSize, config.confirmTextColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker proWheel = wheel(wheels);
        final NumberPicker cityWheel = config.wheelType != CityConfig.WheelType.PRO ? wheel(wheels) : null;
        final NumberPicker disWheel = config.wheelType == CityConfig.WheelType.PRO_CITY_DIS ? wheel(wheels) : null;
        root.addView(wheels);

        fill(proWheel, shown, config.province, config.provinceCyclic);
        final Runnable cityChanged = new Runnable() {
            @Override
            public void run() {
                if (disWheel != null) {
                    fill(disWheel, city(shown, proWheel, cityWheel).getChildren(), config.district, config.districtCyclic);
                }
            }
        };
        final Runnable provinceChanged = new Runnable() {
            @Override
            public void run() {
                if (cityWheel != null) {
                    fill(cityWheel, shown.get(proWheel.getValue()).getChildren(), config.city, config.cityCyclic);
                    cityChanged.run();
                }
            }
        };
        provinceChanged.run();
        proWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceChanged.run();
            }
        });
        if (cityWheel != null) {
            cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    cityChanged.run();
                }
            });
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ProvinceBean province = shown.get(proWheel.getValue());
                CityBean city = cityWheel == null ? null : city(shown, proWheel, cityWheel);
                DistrictBean district = disWheel == null ? null : city.getChildren().get(disWheel.getValue());
                if (listener != null) {
                    listener.onSelected(province, city, district);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (!config.showBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    private static CityBean city(List<ProvinceBean> shown, NumberPicker proWheel, NumberPicker cityWheel) {
        return shown.get(proWheel.getValue()).getChildren().get(cityWheel.getValue());
    }

    private TextView text(String s, int sp, String color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows the areas' names and selects the one named pick, else the first. */
    private static void fill(NumberPicker picker, List<? extends AreaBean<?>> areas, String pick, boolean cyclic) {
        String[] names = new String[areas.size()];
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
            if (names[i].equals(pick)) {
                selected = i;
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(selected);
        picker.setWrapSelectorWheel(cyclic);
    }
}
