package com.lljjcoder.citywheel;

/**
 * How the city picker looks and what it starts on. Build it with CityConfig.Builder.
 */
public class CityConfig {

    public enum WheelType {
        /** Province only. */
        PRO,
        /** Province and city. */
        PRO_CITY,
        /** Province, city and district. */
        PRO_CITY_DIS
    }

    public String title = "";
    public int titleTextSize = 18;
    public String titleTextColor = "#585858";
    public String titleBackgroundColor = "#E9E9E9";
    public String confirmText = "确定";
    public int confirmTextSize = 16;
    public String confirmTextColor = "#585858";
    public String cancelText = "取消";
    public int cancelTextSize = 16;
    public String cancelTextColor = "#585858";
    public WheelType wheelType = WheelType.PRO_CITY_DIS;
    public boolean showBackground = true;
    public String province;
    public String city;
    public String district;
    public boolean provinceCyclic = true;
    public boolean cityCyclic = true;
    public boolean districtCyclic = true;
    public boolean showGAT = false;

    public static class Builder {

        private final CityConfig c = new CityConfig();

        public Builder title(String v) {
            c.title = v;
            return this;
        }

        public Builder titleTextSize(int v) {
            c.titleTextSize = v;
            return this;
        }

        public Builder titleTextColor(String v) {
            c.titleTextColor = v;
            return this;
        }

        public Builder titleBackgroundColor(String v) {
            c.titleBackgroundColor = v;
            return this;
        }

        public Builder confirTextColor(String v) {
            c.confirmTextColor = v;
            return this;
        }

        public Builder confirmText(String v) {
            c.confirmText = v;
            return this;
        }

        public Builder confirmTextSize(int v) {
            c.confirmTextSize = v;
            return this;
        }

        public Builder cancelTextColor(String v) {
            c.cancelTextColor = v;
            return this;
        }

        public Builder cancelText(String v) {
            c.cancelText = v;
            return this;
        }

        public Builder cancelTextSize(int v) {
            c.cancelTextSize = v;
            return this;
        }

        public Builder setCityWheelType(WheelType v) {
            c.wheelType = v;
            return this;
        }

        /** Dims the screen behind the picker. */
        public Builder showBackground(boolean v) {
            c.showBackground = v;
            return this;
        }

        public Builder province(String v) {
            c.province = v;
            return this;
        }

        public Builder city(String v) {
            c.city = v;
            return this;
        }

        public Builder district(String v) {
            c.district = v;
            return this;
        }

        public Builder provinceCyclic(boolean v) {
            c.provinceCyclic = v;
            return this;
        }

        public Builder cityCyclic(boolean v) {
            c.cityCyclic = v;
            return this;
        }

        public Builder districtCyclic(boolean v) {
            c.districtCyclic = v;
            return this;
        }

        /** Also offers Hong Kong, Macao and Taiwan. */
        public Builder setShowGAT(boolean v) {
            c.showGAT = v;
            return this;
        }

        // The wheels are the platform NumberPicker, which shows three rows with its own divider
        // and fading edges: these settings have nothing to change there.
        public Builder visibleItemsCount(int v) {
            // The library's wheels show this many rows at once; this stub drops the count.
            return this;
        }

        public Builder drawShadows(boolean v) {
            // The library draws shadows over its wheels when this is true; this stub drops the
            // flag.
            return this;
        }

        public Builder setLineColor(String v) {
            // The library colours the divider lines of its wheels with this; this stub drops the
            // colour.
            return this;
        }

        public Builder setLineHeigh(int v) {
            // The library sets the height of its wheels' divider lines with this; this stub drops
            // the value.
            return this;
        }

        public CityConfig build() {
            return c;
        }
    }
}
