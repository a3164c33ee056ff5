package com.uh.medicine.data.entity;

/**
 * 健康学院
 */
public class AcademicEntity {
}
