/*
 * Drives the colours tab of a new-task editor under Robolectric, with two tasks saved beforehand.
 * It checks how many presets and colours the spinners offer, and that one pick in each of the four
 * spinners gives the colours readColors returns and tints the preset swatch. It also checks that a
 * colours value pushed through the view model, and a chosen preset, both update the spinners.
 * Waits go through TestTasks.waitFor because the tab fills from the database and from observers
 * asynchronously.
 */
package fr.obdalin.mirror.ui.activities;

import static org.junit.Assert.assertEquals;
import static fr.obdalin.mirror.TestTasks.local;
import static fr.obdalin.mirror.TestTasks.waitFor;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.Spinner;


import androidx.lifecycle.MutableLiveData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.obdalin.mirror.R;
import fr.obdalin.mirror.TestTasks;
import unnamed.BackupColors;
import unnamed.BackupOptions;
import unnamed.ColorsBinding;
import unnamed.SpinnerEntry;
import unnamed.ColorsFragment;
import unnamed.EditorViewModel;

/** The task editor's colours tab: its four colour spinners, the task's colours and the presets. */
@RunWith(RobolectricTestRunner.class)
public class EditorColoursTest {

    @After
    public void closeDatabase() {
        TestTasks.closeDatabases(false);
    }

    @Test
    public void coloursFollowTheTaskAndThePresets() throws Exception {
        BackupOptions options = new BackupOptions(false, true, false, false, false, false, 0, null, false, false, false, false, false,
                null, null, null, false, 1, 0, null, null, false, false, false);
        // Task 0's four colours differ, so they form a saved preset of their own; task 1's are all
        // the same, so they coincide with one of the uniform presets instead.
        TestTasks.save(0, local("/sdcard/DCIM"), local("/sdcard/Backup"), options, new BackupColors(1, 2, 3, 4));
        TestTasks.save(1, local("/sdcard/Music"), local("/sdcard/Copy"), options, new BackupColors(2, 2, 2, 2));

        Activity_Edit host = Robolectric.buildActivity(Activity_Edit.class, new Intent(RuntimeEnvironment.getApplication(), Activity_Edit.class))
                .setup().get();
        ColorsFragment tab = (ColorsFragment) host.form(3);
        ColorsBinding views = tab.binding;
        // The saved combination that is not uniform, then one uniform preset per colour name.
        waitFor(() -> views.colorsPresetSpinner.getCount() == 7);
        // Six colour entries give six uniform presets; adding the one non-uniform saved
        // combination makes the seven presets waited for above.
        assertEquals(6, views.colorsBackgroundSpinner.getCount());
        assertEquals("None", ((SpinnerEntry) views.colorsBorderSpinner.getAdapter().getItem(0)).title);

        pick(views.colorsBackgroundSpinner, 5);
        pick(views.colorsBorderSpinner, 1);
        pick(views.colorsIconsSpinner, 4);
        pick(views.colorsProgressSpinner, 3);
        // The picks map by position to background, border, icons and progress, giving (5, 1, 4,
        // 3).
        assertEquals(new BackupColors(5, 1, 4, 3), tab.readColors());
        // The swatch's fill is the background pick looked up in primary4_200, here its sixth
        // entry.
        int background = host.getResources().getIntArray(R.array.primary4_200)[5];
        assertEquals(background, ((GradientDrawable) views.colorsPresetContainer.getBackground()).getColor().getDefaultColor());

        // An edited task's colours.
        EditorViewModel model = (EditorViewModel) tab.viewModel$delegate.getValue();
        ((MutableLiveData) model.colorsState.getValue()).setValue(new BackupColors(3, 0, 1, 2));
        waitFor(() -> new BackupColors(3, 0, 1, 2).equals(tab.readColors()));

        // The saved preset, then the uniform "Green".
        views.colorsPresetSpinner.setSelection(0);
        waitFor(() -> new BackupColors(1, 2, 3, 4).equals(tab.readColors()));
        // The preset index is one past the saved entry plus the colour index, so 1 + 2 selects the
        // uniform preset for colour 2.
        views.colorsPresetSpinner.setSelection(1 + 2);
        waitFor(() -> new BackupColors(2, 2, 2, 2).equals(tab.readColors()));
    }

    private static void pick(Spinner spinner, int position) throws InterruptedException {
        spinner.setSelection(position);
        // Waits until the spinner reports the requested position before the caller reads the
        // colours.
        waitFor(() -> spinner.getSelectedItemPosition() == position);
    }
}
