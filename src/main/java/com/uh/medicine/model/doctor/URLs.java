/*
 * Holds a mutable host address and an API prefix built from it.
 */
package com.uh.medicine.model.doctor;

public class URLs {

    public static String HOST = "http://hospital.example";

    /**
     * Computed once at class load, so later changes to HOST do not update it.
     */
    public static String HOST_API = HOST + "/api.php?";

}
