/*
 * Checks that the placeholder fragment's view is one TextView carrying the "being built" message.
 * The fragment is added to a bare FragmentActivity with commitNow, so its view exists at once.
 */
package com.uh.medicine.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class BuildFragmentTest {

    @Test
    public void thePlaceholderPageSaysItIsBeingBuilt() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        BuildFragment page = new BuildFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The cast holds only while the fragment's whole view is that single TextView.
        assertEquals("正在建设中，敬请期待", ((TextView) page.getView()).getText().toString());
    }
}
