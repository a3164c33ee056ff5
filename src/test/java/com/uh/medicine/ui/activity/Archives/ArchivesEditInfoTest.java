/*
 * Robolectric tests of the one-field editor: it is started with a request code and the current
 * content, and that code chooses its title and input rules. On OK it finishes with the text in an
 * "info" extra, or refuses empty input with a toast.
 */
package com.uh.medicine.ui.activity.Archives;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ArchivesEditInfoTest {

    private static ArchivesEditInfoActivity open(int requestcode, String content) {
        return ArchivesFlow.start(ArchivesEditInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArchivesEditInfoActivity.class)
                        .putExtra("requestcode", requestcode).putExtra("content", content));
    }

    /**
     * Sends a key down and a key up for each character so the field's key handling and filters
     * apply as they would to real typing; the method returns the text the field kept.
     */
    private static String type(ArchivesEditInfoActivity screen, String keys) {
        EditText field = (EditText) screen.findViewById(R.id.activity_edit_info_edit);
        field.requestFocus();
        for (char c : keys.toCharArray()) {
            // Digits map to KEYCODE_0 plus the digit and letters to KEYCODE_A plus their offset,
            // with shift for capitals: 'X' becomes KEYCODE_A + 23 with META_SHIFT_ON. Meant for
            // digits and Latin letters.
            int code = Character.isDigit(c) ? KeyEvent.KEYCODE_0 + (c - '0') : KeyEvent.KEYCODE_A + (Character.toLowerCase(c) - 'a');
            int meta = Character.isUpperCase(c) ? KeyEvent.META_SHIFT_ON : 0;
            field.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, meta));
            field.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, meta));
        }
        return field.getText().toString();
    }

    @Test
    public void theNameIsEditedAndReturned() {
        ArchivesEditInfoActivity screen = open(1, "李四");
        assertEquals("姓名", ((TextView) screen.findViewById(R.id.activity_edit_info_title)).getText().toString());
        EditText field = (EditText) screen.findViewById(R.id.activity_edit_info_edit);
        assertEquals("李四", field.getText().toString());
        field.setText("王五");
        screen.findViewById(R.id.activity_edit_info_btn_ok).performClick();
        assertTrue(screen.isFinishing());
        // Request code 1 is the name field; OK returns the edited text under "info".
        assertEquals(ArchivesEditInfoActivity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("王五", shadowOf(screen).getResultIntent().getStringExtra("info"));
    }

    @Test
    public void eachFieldKeepsItsInputRules() {
        ArchivesEditInfoActivity paper = open(6, null);
        assertEquals("证件号", ((TextView) paper.findViewById(R.id.activity_edit_info_title)).getText().toString());
        // Request code 6 drops lowercase letters but keeps digits and a capital X; typing on to 20
        // characters keeps only the first 18.
        assertEquals("12X3", type(paper, "1a2X3b"));
        assertEquals("12X345678901234567", type(paper, "4567890123456789"));

        ArchivesEditInfoActivity phone = open(11, null);
        ((EditText) phone.findViewById(R.id.activity_edit_info_edit)).setText("139000000001234");
        phone.findViewById(R.id.activity_edit_info_btn_ok).performClick();
        assertEquals("13900000000", shadowOf(phone).getResultIntent().getStringExtra("info"));

        // Code 8 with nothing entered keeps the editor open and shows the fill-in toast.
        ArchivesEditInfoActivity empty = open(8, null);
        empty.findViewById(R.id.activity_edit_info_btn_ok).performClick();
        assertEquals("请先按要求填写信息", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
    }
}
