/*
 * Converts between a list of T and a JSON array string with one shared Gson instance. Parsing
 * needs an array class such as Foo[].class, because the erased T cannot tell Gson the element
 * type.
 */
package com.uh.medicine.ui.activity.analyze.uinew.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表与JSON数组字符串互转
 */
public class AnalyzeJsonUtil<T> {
    private Gson gson = new Gson();

    public List<T> jsonStringConvertToList(String json, Class<T[]> cls) {
        // The parsed array is copied into a new ArrayList, so callers get a list that can grow,
        // unlike the fixed-size view from Arrays.asList.
        return new ArrayList<T>(Arrays.asList(gson.fromJson(json, cls)));
    }

    public String toJsonArray(List<T> list) {
        return gson.toJson(list);
    }
}
