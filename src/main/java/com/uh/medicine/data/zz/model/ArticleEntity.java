/*
 * Plain mutable holder for an article record: eight String fields, each reachable only through its
 * own getter and setter pair, with no validation, defaults, derived values or links between
 * fields.
 */
package com.uh.medicine.data.zz.model;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null until
 * the matching setter runs, and each getter returns whatever was last set, unchanged.
 */
public class ArticleEntity {
	
	private String id;
    private String title;
    private String version;
    private String titlepic;
    private String titlepicversion;
    private String contentversion;
    private String extralurl;
    private String urltype;
    
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getTitlepic() {
		return titlepic;
	}
	public void setTitlepic(String titlepic) {
		this.titlepic = titlepic;
	}
	public String getTitlepicversion() {
		return titlepicversion;
	}
	public void setTitlepicversion(String titlepicversion) {
		this.titlepicversion = titlepicversion;
	}
	public String getContentversion() {
		return contentversion;
	}
	public void setContentversion(String contentversion) {
		this.contentversion = contentversion;
	}
	public String getExtralurl() {
		return extralurl;
	}
	public void setExtralurl(String extralurl) {
		this.extralurl = extralurl;
	}
	public String getUrltype() {
		return urltype;
	}
	public void setUrltype(String urltype) {
		this.urltype = urltype;
	}
    
    
    
    

}
