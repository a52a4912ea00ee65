/*
 * Reads the province.json asset through GetJsonDataUtil, parses it with Tools.parseCityJson, and
 * checks fixed positions in the nested province, city and area lists.
 */
package com.fendevik.tms.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fendevik.tms.entity.CityJsonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The bundled province.json parses into the province, city and district lists the pickers show. */
@RunWith(RobolectricTestRunner.class)
public class CityJsonTest {

    @Test
    public void parsesProvincesCitiesAndDistricts() {
        String json = new GetJsonDataUtil().getJson(RuntimeEnvironment.getApplication(), "province.json");
        List<CityJsonBean> provinces = Tools.parseCityJson(json);
        assertEquals("北京市", provinces.get(0).getPickerViewText());
        assertEquals("东城区", provinces.get(0).getCityList().get(0).getArea().get(0));
        CityJsonBean guangdong = provinces.get(3);
        assertEquals("广东省", guangdong.getPickerViewText());
        assertEquals("东莞市", guangdong.getCityList().get(2).getName());
        // A city without a district list in the JSON keeps a null area, not an empty list.
        assertNull(guangdong.getCityList().get(2).getArea());
    }

    @Test
    public void badJsonGivesEmptyList() {
        // Malformed input gives an empty list instead of throwing.
        assertEquals(0, Tools.parseCityJson("not json").size());
    }
}
