/*
 * Wraps a single image URL in one public field.
 */
package com.uh.medicine.model;

public class ImageUrl {

    public String url;
}
