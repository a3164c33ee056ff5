/*
 * Holds tongue analysis results as six category strings, six float measures and a photo string.
 * Every field except tonguephoto is public, so callers can use either the field or its setter.
 * Each setter stores its value as given, with no range or format check. The strings start null and
 * the floats start at 0.
 */
package com.uh.medicine.entity;

public class SubmitTongueEntity {

    public String tongueType;//舌体类型

    public String tongueRunZao;//舌润燥指标

    public String strShezhi;//舌质指标

    public String strShetai;//舌苔指标

    public String thicknessType;//舌苔厚薄类型

    public String textureType ;//舌苔腐腻类型

    /**
     * This measure and the five floats after it start at 0 and can be set to any value, including
     * a negative one or NaN.
     */
    public float edge ;

    public float width ;

    public float height ;

    public float wettongue ;

    public float thickness ;

    public float texture ;

    /**
     * The only private field. It can be written only through setTonguePhoto, and the class has no
     * getter for it.
     */
    private String tonguephoto;

    public void setTongueType(String strTongueType) {
        this.tongueType = strTongueType;
    }

    public void setTongueRunZao(String tongueRunZao) {
        this.tongueRunZao = tongueRunZao;
    }
    /**
     * Stores into strShezhi even though its parameter is named tongueRunZao.
     */
    public void setShezhi(String tongueRunZao) {
        this.strShezhi = tongueRunZao;
    }
    public void setShetai(String strShetai) {
        this.strShetai = strShetai;
    }
    public void setThicknessType(String thicknessType) {
        this.thicknessType  = thicknessType;
    }
    public void setTextureType(String textureType ) {
        this.textureType  = textureType ;
    }

    public void setEdge(float edge) {
        this.edge  = edge;
    }
    public void setWidth(float width) {
        this.width  = width ;
    }
    public void setHeight(float height ) {
        this.height  = height ;
    }
    public void setWetTongue(float wettongue) {
        this.wettongue  = wettongue ;
    }
    public void setThickness(float thickness) {
        this.thickness  = thickness ;
    }
    public void setTexture(float texture ) {
        this.texture  = texture ;
    }

    public void setTonguePhoto(String tonguephoto) {
        this.tonguephoto = tonguephoto;
    }
}
