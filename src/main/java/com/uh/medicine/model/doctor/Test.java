/*
 * Declares an empty public class with no fields or methods.
 */
package com.uh.medicine.model.doctor;

public class Test {
}
