/*
 * Gson target for one province name and its cities. The nested City class is static, so Gson can
 * build it alone, and its id and name_cn fields match the JSON keys.
 */
package com.uh.medicine.model.doctor;

import java.util.List;

/**
 * 省及其下的市
 */
public class ProvinceCity {
    private String province;
    private List<City> city;

    public String getProvince() {
        return province;
    }

    public List<City> getCity() {
        return city;
    }

    public static class City {
        private String id;
        private String name_cn;

        public String getId() {
            return id;
        }

        public String getName_cn() {
            return name_cn;
        }
    }
}
