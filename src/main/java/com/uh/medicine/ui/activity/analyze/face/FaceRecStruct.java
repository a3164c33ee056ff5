/*
 * Lists thirty face landmark names in a fixed order: nose, mouth, left eye, right eye, eyebrows,
 * then outer contour.
 */
package com.uh.medicine.ui.activity.analyze.face;

public class FaceRecStruct {
    /**
     * Sets the array length; the constructor fills indices 0 to 29, so a larger count would leave
     * the extra slots null.
     */
    public int count = 30;
    /**
     * Positions are fixed by the constructor, so code that reads by index depends on this order,
     * e.g. num[5] is "nose_tip".
     */
    public String[] num;

    public FaceRecStruct(){
        num=new String[count];
        num[0]="nose_contour_left2";
        num[1]="nose_contour_left3";
        num[2]="nose_contour_lower_middle";
        num[3]="nose_contour_right2";
        num[4]="nose_contour_right3";
        num[5]="nose_tip";
        num[6]="mouth_right_corner";
        num[7]="mouth_lower_lip_left_contour3";
        num[8]="mouth_lower_lip_right_contour3";
        num[9]="mouth_left_corner";
        num[10]="mouth_lower_lip_bottom";
        num[11]="left_eye_right_corner";
        num[12]="left_eye_left_corner";
        num[13]="left_eye_center";
        num[14]="left_eye_bottom";
        num[15]="left_eye_pupil";
        num[16]="right_eye_right_corner";
        num[17]="right_eye_left_corner";
        num[18]="right_eye_center";
        num[19]="right_eye_bottom";
        num[20]="right_eye_pupil";
        num[21]="right_eyebrow_upper_middle";
        num[22]="right_eyebrow_upper_left_quarter";
        num[23]="left_eyebrow_upper_middle";
        num[24]="left_eyebrow_upper_right_quarter";
        num[25]="contour_chin";
        num[26]="contour_left2";
        num[27]="contour_left4";
        num[28]="contour_right2";
        num[29]="contour_right4";
    }
}
