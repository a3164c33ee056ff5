/*
 * Models a comment-list response: an int rs and a ResultEntity with a picture path, a count and a
 * list of WeibolistEntity items, each holding nine String fields. Both nested types are inner
 * classes tied to an enclosing instance, and toString output nests from the top object down
 * through the list to each item.
 */
package com.uh.medicine.data.zz.model;

import java.util.List;

public class WeiBoCommentEntity {
	
	@Override
	public String toString() {
		// Unset fields print as "null" for result and 0 for rs, since string concatenation handles
		// both.
		return "WeiBoCommentEntity [result=" + result + ", rs=" + rs + "]";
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

        private String picpath;
        /**
         * count is kept separately from weibolist, and no code here ties it to the list size.
         */
        private int count;

        private List<WeibolistEntity> weibolist;

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setWeibolist(List<WeibolistEntity> weibolist) {
            this.weibolist = weibolist;
        }

        public String getPicpath() {
            return picpath;
        }

        public int getCount() {
            return count;
        }

        public List<WeibolistEntity> getWeibolist() {
            return weibolist;
        }
        
        @Override
        public String toString() {
        	// Printing weibolist calls each item's toString, so item output appears inside this
        	// string.
        	return "ResultEntity [picpath=" + picpath + ", count=" + count + ", weibolist=" + weibolist + "]";
        }
        
        /**
         * Inner class without static, so an instance needs an enclosing ResultEntity, as in
         * resultEntity.new WeibolistEntity().
         */
        public class WeibolistEntity {
        	
        	/**
        	 * All nine fields are Strings, including the ids, status and create_time, so no
        	 * parsing or number checks happen here.
        	 */
        	private String uid;
            private String create_time;
            private String id;
            private String content;
            private String uname;
            private String weibo_id;
            private String status;
            private String to_comment_id;
            private String to_comment_name;
            
            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUid() {
                return uid;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }
            
            /**
             * 用户名
             */
            public String getUname() {
            	return uname;
            }
            
            public void setUname(String uname) {
            	this.uname = uname;
            }
            
            public String getWeibo_id() {
            	return weibo_id;
            }
            
            public void setWeibo_id(String weibo_id) {
            	this.weibo_id = weibo_id;
            }
            
            public String getStatus() {
            	return status;
            }
            
            public void setStatus(String status) {
            	this.status = status;
            }
            
            /**
             * to_comment_id and to_comment_name are independent fields; setting one leaves the
             * other unchanged.
             */
            public String getTo_comment_id() {
            	return to_comment_id;
            }
            
            public void setTo_comment_id(String to_comment_id) {
            	this.to_comment_id = to_comment_id;
            }
            
            public String getTo_comment_name() {
            	return to_comment_name;
            }
            
            public void setTo_comment_name(String to_comment_name) {
            	this.to_comment_name = to_comment_name;
            }
            
            @Override
            public String toString() {
            	// Reports only uid, create_time, id and content; uname, weibo_id, status,
            	// to_comment_id and to_comment_name never appear in the output.
            	return "WeibolistEntity [uid=" + uid + ", create_time=" + create_time + " id=" + id + ", content=" + content
            			+ "]";
            }
        }
    }
}
