/*
 * Checks the editor's options tab for a new task under Robolectric in two directions. Values set
 * in its widgets must come out of buildEntry as a BackupOptions, and a BackupOptions or view-model
 * state pushed in must show in the widgets. Along the way it checks the listeners that show or
 * hide dependent sections, the input filters on text fields, and the time picker that sets the
 * schedule's time. The main looper is idled by hand after changes whose effects are posted.
 */
package fr.obdalin.mirror.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import androidx.lifecycle.MutableLiveData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fr.obdalin.mirror.TestTasks;
import unnamed.BackupOptions;
import unnamed.EditFormViews;
import unnamed.OptionsFragment;
import unnamed.EditorViewModel;

@RunWith(RobolectricTestRunner.class)
public class EditorOptionsTest {

    @After
    public void tearDown() {
        TestTasks.closeDatabases(false);
    }

    /** The options tab of the editor opened for a new task. */
    private static OptionsFragment open() {
        Activity_Edit editor = Robolectric.buildActivity(Activity_Edit.class, new Intent(RuntimeEnvironment.getApplication(), Activity_Edit.class))
                .setup().get();
        // Idled once so the tab's initial state has settled before the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        return (OptionsFragment) editor.form(2);
    }

    /** What the user sets reaches buildEntry, and the listeners show and hide the sections that depend on it. */
    @Test
    public void theFormBuildsTheOptionsItShows() {
        OptionsFragment fragment = open();
        EditFormViews form = fragment.binding;
        assertEquals("MiB", form.optionsMaxUnit.getSelectedItem().toString());

        form.optionsProtect.setChecked(true);
        form.optionsRecursive.setChecked(true);
        form.optionsDateAuto.setChecked(true);
        // Automatic dating hides the manual date section.
        assertEquals(View.GONE, form.optionsDateFlow.getVisibility());
        form.optionsOrphanAction.setSelection(1);
        form.optionsOrphanFolder.setText("con");
        form.optionsIntervalUnit.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, form.optionsOrphanFolderFlow.getVisibility());
        // With interval unit 2, the time-of-day row hides and the minutes note shows.
        assertEquals(View.GONE, form.optionsTimeRow.getVisibility());
        assertEquals(View.VISIBLE, form.optionsMinutesNote.getVisibility());
        // Selecting position 1 again fires no new selection event, so the listener is called
        // directly to recheck the folder name now that "con" is typed; the check then marks it
        // invalid.
        form.optionsOrphanAction.setSelection(1, false);
        form.optionsOrphanAction.getOnItemSelectedListener().onItemSelected(form.optionsOrphanAction, null, 1, 1);
        assertEquals(View.VISIBLE, form.optionsOrphanFolderInvalid.getVisibility());

        form.optionsFilterAudio.setChecked(false);
        form.optionsFilterDocuments.setChecked(false);
        form.optionsFilterOthers.setChecked(false);
        // " 10 " is trimmed, and unit 1 gives 10 × 1024 = 10240 bytes; 1.5 with unit 3 gives 1.5 ×
        // 1024³ = 1610612736 bytes, the two sizes in expected.
        form.optionsMinSize.setText(" 10 ");
        form.optionsMinUnit.setSelection(1);
        form.optionsMaxSize.setText("1.5");
        form.optionsMaxUnit.setSelection(3);
        // The blacklist's input drops the "|" character, as the read below shows.
        form.optionsBlacklist.setText("*.tmp\ncache/|");
        assertEquals("*.tmp\ncache/", form.optionsBlacklist.getText().toString());
        form.optionsSchedule.setChecked(true);
        assertEquals(View.VISIBLE, form.optionsScheduleDetails.getVisibility());
        form.optionsCharging.setChecked(true);
        form.optionsIdle.setChecked(true);
        // Charging and idle exclude each other: ticking idle unticked charging and showed its
        // note.
        assertFalse(form.optionsCharging.isChecked());
        assertEquals(View.VISIBLE, form.optionsIdleNote.getVisibility());

        BackupOptions expected = new BackupOptions(true, true, false, true, true, false, 1, "orphans", true, false, true, false, false,
                10240L, 1610612736L, "*.tmp\ncache/", true, 30, 2, null, null, false, false, true);
        assertEquals(expected, fragment.buildEntry());

        // The folder-name input drops ":" as well, both in the field and in what buildEntry reads.
        form.optionsOrphanFolder.setText("old:files");
        assertEquals("oldfiles", form.optionsOrphanFolder.getText().toString());
        assertEquals("oldfiles", fragment.buildEntry().orphanFolder);
    }

    /** A task's options fill the form, and the view model's flags and schedule time show in it. */
    @Test
    public void theFormShowsTheTaskAndTheViewModel() {
        OptionsFragment fragment = open();
        EditFormViews form = fragment.binding;
        EditorViewModel vm = fragment.getViewModel();
        // These sizes test the reverse conversion: 1048576 bytes shows as 1.0 in MiB, and 3 ×
        // 1073741824 bytes selects GiB for the max.
        BackupOptions task = new BackupOptions(false, true, true, false, false, false, 2, "gone", false, true, false, true, true,
                1048576L, 3L * 1073741824L, "*.bak", true, 3, 0, null, null, true, true, false);

        ((MutableLiveData) vm.optionsState.getValue()).setValue(task);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0", form.optionsMinSize.getText().toString());
        assertEquals("MiB", form.optionsMinUnit.getSelectedItem().toString());
        assertEquals("GiB", form.optionsMaxUnit.getSelectedItem().toString());
        assertEquals(View.VISIBLE, form.optionsTimeRow.getVisibility());
        // Filling the form and then rebuilding gives back an equal object, so no field is lost in
        // the round trip.
        assertEquals(task, fragment.buildEntry());

        ((MutableLiveData) vm.destinationIsLocalState.getValue()).setValue(false);
        // A non-local destination hides the nomedia option, and the view model's schedule time
        // shows in 12-hour form.
        vm.setScheduledTime(7, 30);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, form.optionsNomedia.getVisibility());
        assertEquals("7:30 AM", form.optionsTime.getText().toString());
        // The time field picks the schedule's time.
        form.optionsTime.performClick();
        // Clicking the time field opens a TimePickerDialog, taken as the latest dialog; confirming
        // 21:05 writes "9:05 PM" into the field.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9:05 PM", form.optionsTime.getText().toString());
        ((MutableLiveData) vm.destinationIsLocalState.getValue()).setValue(true);
        // No idle is needed here, because LiveData's setValue on the main thread notifies active
        // observers at once.
        assertTrue(form.optionsNomedia.getVisibility() == View.VISIBLE);
    }
}
