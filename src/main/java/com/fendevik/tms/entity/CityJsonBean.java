package com.fendevik.tms.entity;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * A province of assets/province.json with its cities.
 */
public class CityJsonBean implements IPickerViewData {
    public String name;
    /**
     * The field name must stay city to match province.json; getCityList is the accessor.
     */
    public List<City> city;

    @Override
    public String getPickerViewText() {
        // The picker shows the province name.
        return name;
    }

    public List<City> getCityList() {
        return city;
    }

    /**
     * A city and its districts; area may be missing.
     */
    public static class City {
        public String name;
        /**
         * Treat null as a city with no districts.
         */
        public List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
