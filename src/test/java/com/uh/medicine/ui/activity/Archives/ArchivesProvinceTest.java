/*
 * Robolectric tests of the region picker: the chosen province decides which cities the city
 * spinner lists. OK finishes with result code 1, giving the province, the city and both joined
 * under "info", while back finishes with RESULT_CANCELED; pick is shared with the base-info test.
 */
package com.uh.medicine.ui.activity.Archives;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ArchivesProvinceTest {

    /** Picks a province, then one of its cities, and presses OK. */
    static void pick(ArchivesProvinceActivity screen, int province, int city) {
        ((Spinner) screen.findViewById(R.id.activity_province_edit_province)).setSelection(province);
        Waits.until(() -> true);
        ((Spinner) screen.findViewById(R.id.activity_province_edit_city)).setSelection(city);
        Waits.until(() -> true);
        screen.findViewById(R.id.activity_province_btn_ok).performClick();
    }

    @Test
    public void aProvinceAndOneOfItsCitiesAreReturned() {
        ArchivesProvinceActivity screen = ArchivesFlow.start(ArchivesProvinceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArchivesProvinceActivity.class));
        Spinner city = (Spinner) screen.findViewById(R.id.activity_province_edit_city);
        // On open, the first city of the default province is selected.
        assertEquals("东城区", city.getSelectedItem());

        // Province index 33 with city index 2 comes back as "香港" and "新界", joined as "香港新界".
        pick(screen, 33, 2);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("香港新界", result.getStringExtra("info"));
        assertEquals("香港", result.getStringExtra("province"));
        assertEquals("新界", result.getStringExtra("city"));
    }

    @Test
    public void backReturnsNothing() {
        ArchivesProvinceActivity screen = ArchivesFlow.start(ArchivesProvinceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArchivesProvinceActivity.class));
        // Back finishes with RESULT_CANCELED and no chosen region.
        screen.findViewById(R.id.activity_province_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
