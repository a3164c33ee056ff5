/*
 * Models a category-list response: a top-level int rs plus a ResultEntity holding a category list,
 * a count and a picture path, each category being a CatelistEntity with five String fields. The
 * nested types are inner classes, so a ResultEntity needs an enclosing WeiBoCateEntity and a
 * CatelistEntity needs an enclosing ResultEntity. toString calls cascade down through result and
 * the list into each category.
 */
package com.uh.medicine.data.zz.model;

import java.util.List;

public class WeiBoCateEntity {

    @Override
    public String toString() {
        // Concatenation prints "null" for an unset result and 0 for an unset rs.
        return "WeiBoCateEntity [result=" + result + ", rs=" + rs + "]";
    }

    private ResultEntity result;
    private int rs;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setRs(int rs) {
        this.rs = rs;
    }

    public ResultEntity getResult() {
        return result;
    }

    public int getRs() {
        return rs;
    }

    public class ResultEntity {

        private List<CatelistEntity> catelist;

        /**
         * count is stored separately from catelist; nothing here keeps it equal to the list size.
         */
        private int count;
        private String picpath;

        public void setCatelist(List<CatelistEntity> catelist) {
            this.catelist = catelist;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public List<CatelistEntity> getCatelist() {
            return catelist;
        }

        public int getCount() {
            return count;
        }

        public String getPicpath() {
            return picpath;
        }
        
        @Override
		public String toString() {
			// The list's own toString calls CatelistEntity.toString for each element, so the whole
			// tree appears in one string.
			return "ResultEntity [picpath=" + picpath + ", count=" + count + ", catelist=" + catelist + "]";
		}
        
        /**
         * Declared without static, so creating one takes the form resultEntity.new
         * CatelistEntity().
         */
        public class CatelistEntity {

            private String picurl;
            private String picversion;
            private String name;
            private String id;
            private String version;

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public void setPicversion(String picversion) {
                this.picversion = picversion;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getPicversion() {
                return picversion;
            }

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public String getVersion() {
                return version;
            }
            
            
            @Override
            public String toString() {
            	return "CatelistEntity [picurl=" + picurl + ", picversion=" + picversion + ", name=" + name + ", id=" + id
            			+ ", version=" + version + "]";
            }
        }
    }
}
