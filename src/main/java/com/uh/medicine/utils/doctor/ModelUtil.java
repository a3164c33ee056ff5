/*
 * Builds the lists behind the doctor-finding screens: hard-coded sample doctors and departments,
 * and two-level filter menus built from server results. A first-level FilterTwoEntity carries a
 * name plus its second-level FilterEntity list of key and id pairs. The filter and sort methods
 * all start from a fresh copy of the sample doctors, so no state is shared between calls.
 */
package com.uh.medicine.utils.doctor;

import com.uh.medicine.entity.doctor.DoctorEntity;
import com.uh.medicine.entity.doctor.DoctorEntityComparator;
import com.uh.medicine.entity.doctor.FilterEntity;
import com.uh.medicine.entity.doctor.FilterTwoEntity;
import com.uh.medicine.entity.doctor.TopDoctorEntity;
import com.uh.medicine.entity.doctor.TravelingEntity;
import com.uh.medicine.model.doctor.ListProResult;
import com.uh.medicine.model.doctor.ProvinceCity;
import com.uh.medicine.model.doctor.Zhnsuo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 医问模块 数据Utils ，模拟数据
 */
public class ModelUtil {

    // 科室类别
    public static final String department_fu = "妇科";
    public static final String department_xin = "心血管科";
    public static final String department_zhen = "针灸科";
    public static final String department_wei = "脾胃科";

    /**
     * 推荐 名医数据   模拟数据
     *
     * @return
     */
    public static List<TopDoctorEntity> getChannelData() {
        // Returns a new list of two fixed recommended doctors on every call, so callers may change
        // it freely.
        List<TopDoctorEntity> channelList = new ArrayList<TopDoctorEntity>();

        channelList.add(new TopDoctorEntity("张明", department_fu, "http://images.example/doctor/1.jpg"));
        channelList.add(new TopDoctorEntity("李华", department_xin, "http://images.example/doctor/2.jpg"));
        return channelList;
    }

    /**
     * 全部 医生数据  模拟数据
     *
     * @return
     */
    public static List<DoctorEntity> getDoctorData() {
        List<DoctorEntity> doctorList = new ArrayList<DoctorEntity>();
        // The sample doctors filtered and sorted by the methods below; every filter compares
        // against the department and area values given here.
        doctorList.add(new DoctorEntity(department_fu, "", "", "张明", "主任医师", "北京中医院", "北京", "", "", "擅长：怀孕，宫外孕，停经，流产，自然流产，胎停，妊娠，月经推迟，月经，人流，胎停育，不孕", 20, 99, 70, 1, "http://images.example/doctor/1.jpg", ""));
        doctorList.add(new DoctorEntity(department_xin, "", "", "李华", "主任医师", "天津中医院", "天津", "", "", "擅长：胸闷、心功能不全、心绞痛、高血压、血脂异常、冠心病", 13, 80, 70, 2, "http://images.example/doctor/2.jpg", ""));
        return doctorList;
    }

    /**
     * 一级: 科室   模拟 数据
     *
     * @return
     */
    public static List<FilterTwoEntity> getCategoryData() {
        // Every department gets its own new copy of the same three-city list from getFilterData.
        List<FilterTwoEntity> list = new ArrayList<FilterTwoEntity>();
        list.add(new FilterTwoEntity(department_fu, getFilterData()));
        list.add(new FilterTwoEntity(department_xin, getFilterData()));
        list.add(new FilterTwoEntity(department_zhen, getFilterData()));
        list.add(new FilterTwoEntity(department_wei, getFilterData()));
        return list;
    }

    /**
     * 二级 地址区域
     *
     * @param index
     * @return
     */
    public static List<FilterEntity> getCityFilterData(int index, List<ProvinceCity.City> city) {
        // The first city's entry gets "全部地区" appended to its name but keeps its own id, so for
        // cities A and B the list is "A全部地区" then "B". An empty city list instead yields one
        // "全部地区" entry with id "0".
        List<FilterEntity> list = new ArrayList<FilterEntity>();
        if (city.size() == 0) {
            list.add(new FilterEntity("全部地区", "0"));
        }
        String key;
        String value;
        for (int i = 0; i < city.size(); i++) {
            if (i == 0) {
                key = city.get(i).getName_cn() + "全部地区";
                value = city.get(i).getId();
                list.add(new FilterEntity(key, value));
            } else {
                key = city.get(i).getName_cn();
                value = city.get(i).getId();
                list.add(new FilterEntity(key, value));
            }
        }

        return list;
    }

    /**
     * 一级  地址
     *
     * @return
     */
    public static List<FilterTwoEntity> getProvinceCityData(ListProResult<ProvinceCity> listproresult) {
        // Produces one first-level entry per province, in server order, each holding that
        // province's city menu.
        List<FilterTwoEntity> list = new ArrayList<FilterTwoEntity>();
        for (int i = 0; i < listproresult.getData().size(); i++) {
            list.add(new FilterTwoEntity(listproresult.getData().get(i).getProvince(), getCityFilterData(i, listproresult.getData().get(i).getCity())));
        }
        return list;
    }

    /**
     * 二级 科室
     *
     * @param index
     * @return
     */
    public static List<FilterEntity> getKeshiFilterData(int index, List<Zhnsuo.Sub_dept_name> keshi) {
        // Unlike the city version, this checks for null rather than empty: a null list gives the
        // single "全部科室" entry with id "0", while an empty list gives an empty menu.
        List<FilterEntity> list = new ArrayList<FilterEntity>();
        String key;
        String value;
        if (keshi == null) {
            list.add(new FilterEntity("全部科室", "0"));
        } else {
            for (int i = 0; i < keshi.size(); i++) {
                if (i == 0) {
                    // The first sub-department gets the "全部科室" suffix on its name and keeps its
                    // own id.
                    key = keshi.get(i).getName() + "全部科室";
                    value = keshi.get(i).getId();
                    list.add(new FilterEntity(key, value));
                } else {
                    key = keshi.get(i).getName();
                    value = keshi.get(i).getId();
                    list.add(new FilterEntity(key, value));
                }

            }
        }
        return list;
    }

    /**
     * 一级 科室
     *
     * @return
     */
    public static List<FilterTwoEntity> getKeshiData(ListProResult<Zhnsuo> listkeshiresult) {
        // Produces one first-level entry per parent department, each holding its sub-department
        // menu.
        List<FilterTwoEntity> list = new ArrayList<FilterTwoEntity>();
        for (int i = 0; i < listkeshiresult.getData().size(); i++) {
            list.add(new FilterTwoEntity(listkeshiresult.getData().get(i).getParent_dept_name(), getKeshiFilterData(i, listkeshiresult.getData().get(i).getSub_dept_name())));
        }
        return list;
    }

    /**
     * 三级 地址， 模拟数据
     *
     * @return
     */
    public static List<FilterEntity> getFilterData() {
        // The sample third-level list: three cities with ids "1" to "3".
        List<FilterEntity> list = new ArrayList<FilterEntity>();
        list.add(new FilterEntity("北京", "1"));
        list.add(new FilterEntity("天津", "2"));
        list.add(new FilterEntity("南京", "3"));
        return list;
    }

    /**
     * 按照 一、二级 筛选 医生
     *
     * @param leftEntity  科室类别
     * @param rightEntity 地区
     * @return
     */
    public static List<DoctorEntity> getCategoryDoctorData(FilterTwoEntity leftEntity, FilterEntity rightEntity) {
        // 全部医生数据
        List<DoctorEntity> list = getDoctorData();
        // 筛选后的数据
        List<DoctorEntity> travelingList = new ArrayList<DoctorEntity>();
        // Keeps a doctor only when both its department equals the left entity's type and its area
        // equals the right entity's key; a doctor failing either is dropped.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // 科室    地区
            if (list.get(i).getdepartment().equals(leftEntity.getType()) && list.get(i).getarea().equals(rightEntity.getKey())) {
                travelingList.add(list.get(i));
            }
        }
        return travelingList;
    }

    /**
     * 按照 一、二级 筛选 医生
     *
     * @param leftEntity  科室类别
     * @param rightEntity 地区
     * @return
     */
    public static List<DoctorEntity> getCityDoctorData(FilterTwoEntity leftEntity, FilterEntity rightEntity) {
        // 全部医生数据
        List<DoctorEntity> list = getDoctorData();

        // 筛选后的数据
        List<DoctorEntity> travelingList = new ArrayList<DoctorEntity>();
        // Uses the same department and area test as getCategoryDoctorData, so the two return equal
        // lists for the same inputs.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // 科室   地区
            if (list.get(i).getdepartment().equals(leftEntity.getType()) && list.get(i).getarea().equals(rightEntity.getKey())) {
                travelingList.add(list.get(i));
            }
        }
        return travelingList;
    }

    /**
     * 排序筛选 相应数据
     *
     * @param entity
     * @return
     */
    public static List<DoctorEntity> getSortDoctorData(FilterEntity entity) {
        // 全部医生数据
        List<DoctorEntity> list = getDoctorData();
        // 从低到高排序
        Comparator<DoctorEntity> ascComparator = new DoctorEntityComparator();
        // Only the exact key "排序从高到低" uses DoctorEntity's own ordering; any other key, including a
        // misspelled one, falls back to DoctorEntityComparator.
        if (entity.getKey().equals("排序从高到低")) {
            // 默认从高到低排序
            Collections.sort(list);
        } else {
            // 从低到高排序
            Collections.sort(list, ascComparator);
        }
        return list;
    }

    /**
     * 按地区筛选 数据
     *
     * @param entity
     * @return
     */
    public static List<DoctorEntity> getFilterDoctorData(FilterEntity entity) {
        // 全部医生数据
        List<DoctorEntity> list = getDoctorData();
        // 筛选后的数据
        List<DoctorEntity> travelingList = new ArrayList<DoctorEntity>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // 只保留所选地区的医生
            if (list.get(i).getarea().equals(entity.getKey())) {
                travelingList.add(list.get(i));
            }
        }
        return travelingList;
    }

    // *************************** 没有数据   *****************************

    public static List<TravelingEntity> getNoDataEntity(int height) {
        // Returns a one-item list whose only entry is marked as no-data and carries the given
        // height in place of real content.
        List<TravelingEntity> list = new ArrayList<TravelingEntity>();
        TravelingEntity entity = new TravelingEntity();
        entity.setNoData(true);
        entity.setHeight(height);
        list.add(entity);
        return list;
    }

    /**
     * The same single no-data placeholder, built as a DoctorEntity for the doctor list.
     */
    public static List<DoctorEntity> getNoDataDoctorEntity(int height) {
        List<DoctorEntity> list = new ArrayList<DoctorEntity>();
        DoctorEntity entity = new DoctorEntity();
        entity.setNoData(true);
        entity.setHeight(height);
        list.add(entity);
        return list;
    }

}
