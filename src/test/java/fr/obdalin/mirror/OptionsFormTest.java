package fr.obdalin.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BackupOptions;
import unnamed.EditFormViews;
import unnamed.LiveValue;
import unnamed.SearchFormFragment;
import unnamed.ServerConnectionModel;

@RunWith(RobolectricTestRunner.class)
public class OptionsFormTest {

    /** Hosts the tab as the editor does: the activity hands out the editor's view model. */
    public static class Host extends FragmentActivity {
        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return ServerConnectionModel.Factory;
        }
    }

    @After
    public void tearDown() {
        TestTasks.closeDatabases(false);
    }

    private static SearchFormFragment open() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SearchFormFragment fragment = new SearchFormFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** What the user sets reaches buildEntry, and the listeners show and hide the sections that depend on it. */
    @Test
    public void theFormBuildsTheOptionsItShows() {
        SearchFormFragment fragment = open();
        EditFormViews form = fragment.binding;
        assertEquals("MiB", form.secondSpinner.getSelectedItem().toString());

        form.fourteenthCheckBox.setChecked(true);
        form.thirdCheckBox.setChecked(true);
        form.firstCheckBox.setChecked(true);
        assertEquals(View.GONE, form.firstFlow.getVisibility());
        form.fourthSpinner.setSelection(1);
        form.fourthEditText.setText("con");
        form.fifthSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, form.secondFlow.getVisibility());
        assertEquals(View.GONE, form.firstLinearLayout.getVisibility());
        assertEquals(View.VISIBLE, form.sixthLabel.getVisibility());
        form.fourthSpinner.setSelection(1, false);
        form.fourthSpinner.getOnItemSelectedListener().onItemSelected(form.fourthSpinner, null, 1, 1);
        assertEquals(View.VISIBLE, form.fourthLabel.getVisibility());

        form.eighthCheckBox.setChecked(true);
        form.tenthCheckBox.setChecked(true);
        form.thirdEditText.setText(" 10 ");
        form.thirdSpinner.setSelection(1);
        form.secondEditText.setText("1.5");
        form.secondSpinner.setSelection(3);
        form.firstEditText.setText("*.tmp\ncache/|");
        assertEquals("*.tmp\ncache/", form.firstEditText.getText().toString());
        form.twelfthCheckBox.setChecked(true);
        assertEquals(View.VISIBLE, form.firstLayout.getVisibility());
        form.eleventhCheckBox.setChecked(true);
        form.thirteenthCheckBox.setChecked(true);
        assertFalse(form.eleventhCheckBox.isChecked());
        assertEquals(View.VISIBLE, form.fifthLabel.getVisibility());

        BackupOptions expected = new BackupOptions(true, true, false, true, true, false, 1, "orphans", true, false, true, false, false,
                10240L, 1610612736L, "*.tmp\ncache/", true, 30, 2, null, null, false, false, true);
        assertEquals(expected, fragment.buildEntry());

        form.fourthEditText.setText("old:files");
        assertEquals("oldfiles", form.fourthEditText.getText().toString());
        assertEquals("oldfiles", fragment.buildEntry().orphanFolder);
    }

    /** A task's options fill the form, and the view model's flags and schedule time show in it. */
    @Test
    public void theFormShowsTheTaskAndTheViewModel() {
        SearchFormFragment fragment = open();
        EditFormViews form = fragment.binding;
        ServerConnectionModel vm = fragment.getViewModel();
        BackupOptions task = new BackupOptions(false, true, true, false, false, false, 2, "gone", false, true, false, true, true,
                1048576L, 3L * 1073741824L, "*.bak", true, 3, 0, null, null, true, true, false);

        ((LiveValue) vm.fingerprintHolder.getValue()).set(task);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0", form.thirdEditText.getText().toString());
        assertEquals("MiB", form.thirdSpinner.getSelectedItem().toString());
        assertEquals("GiB", form.secondSpinner.getSelectedItem().toString());
        assertEquals(View.VISIBLE, form.firstLinearLayout.getVisibility());
        assertEquals(task, fragment.buildEntry());

        ((LiveValue) vm.limitState.getValue()).set(false);
        ((LiveValue) vm.offsetState.getValue()).set(false);
        vm.launchRangeUpdate(7, 30);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, form.secondCheckBox.getVisibility());
        assertEquals(View.GONE, form.fifthCheckBox.getVisibility());
        assertEquals("7:30 AM", form.sixthEditText.getText().toString());
        ((LiveValue) vm.limitState.getValue()).set(true);
        assertTrue(form.secondCheckBox.getVisibility() == View.VISIBLE);
    }
}
