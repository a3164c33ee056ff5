/*
 * Gson target for one parent department and its sub-departments. The nested class is static, so
 * Gson can create it without an outer instance, and the underscored names must match the JSON
 * keys.
 */
package com.uh.medicine.model.doctor;

import java.util.List;

/**
 * 科室：一级科室及其下的二级科室
 */
public class Zhnsuo {
    private String parent_dept_name;
    private List<Sub_dept_name> sub_dept_name;

    public String getParent_dept_name() {
        return parent_dept_name;
    }

    public List<Sub_dept_name> getSub_dept_name() {
        return sub_dept_name;
    }

    public static class Sub_dept_name {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
