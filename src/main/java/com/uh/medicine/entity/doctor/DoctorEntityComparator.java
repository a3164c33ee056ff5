/*
 * Sorts doctors by rank, highest first, the opposite of DoctorEntity's natural order.
 */
package com.uh.medicine.entity.doctor;

import java.util.Comparator;

public class DoctorEntityComparator implements Comparator<DoctorEntity> {
    public DoctorEntityComparator() {
    }

    /**
     * With lhs rank 3 and rhs rank 5 this returns 2, so rank 5 comes first.
     */
    @Override
    public int compare(DoctorEntity lhs, DoctorEntity rhs) {
        //注意这里是按照rank倒序排
        return rhs.getRank() - lhs.getRank();
    }
}
