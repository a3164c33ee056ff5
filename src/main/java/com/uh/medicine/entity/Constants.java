/*
 * Keeps the login result in one mutable static field that all code in the process reads and writes
 * directly.
 */
package com.uh.medicine.entity;

public class Constants {
    public static LoginResutl loginResult;
}
