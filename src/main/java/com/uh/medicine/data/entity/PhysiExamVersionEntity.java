/*
 * Read-only shape of a version reply: a status string rs and a result. The result holds a base
 * path and a list of file entries, each with a file URL and a state. Only getters exist, so every
 * field keeps its null default unless it is set reflectively.
 */
package com.uh.medicine.data.entity;

import java.util.List;

/**
 * 体检题库版本：问诊、面诊、舌诊、声诊、脉诊各一个文件
 */
public class PhysiExamVersionEntity {

    private String rs;
    private ResultEntity result;

    public String getRs() {
        return rs;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private String basepath;
        private List<PhysiexamEntity> physiexamlist;

        public String getBasepath() {
            return basepath;
        }

        public List<PhysiexamEntity> getPhysiexamlist() {
            return physiexamlist;
        }

        public static class PhysiexamEntity {

            private String fileurl;
            private String state;

            public String getFileurl() {
                return fileurl;
            }

            public String getState() {
                return state;
            }
        }
    }
}
