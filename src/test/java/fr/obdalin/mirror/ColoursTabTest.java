package fr.obdalin.mirror;

import static org.junit.Assert.assertEquals;
import static fr.obdalin.mirror.TestTasks.local;
import static fr.obdalin.mirror.TestTasks.waitFor;

import android.graphics.drawable.GradientDrawable;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BackupColors;
import unnamed.BackupOptions;
import unnamed.ColorsBinding;
import unnamed.Item;
import unnamed.LiveValue;
import unnamed.LogFilterFragment;
import unnamed.ServerConnectionModel;

/** The task editor's colours tab: its four colour spinners, the task's colours and the presets. */
@RunWith(RobolectricTestRunner.class)
public class ColoursTabTest {

    /** Hosts the tab as the editor does: the activity's view model factory gives ServerConnectionModel. */
    public static class Host extends FragmentActivity {
        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return ServerConnectionModel.Factory;
        }
    }

    @After
    public void closeDatabase() {
        TestTasks.closeDatabases(false);
    }

    @Test
    public void coloursFollowTheTaskAndThePresets() throws Exception {
        BackupOptions options = new BackupOptions(false, true, false, false, false, false, 0, null, false, false, false, false, false,
                null, null, null, false, 1, 0, null, null, false, false, false);
        TestTasks.save(0, local("/sdcard/DCIM"), local("/sdcard/Backup"), options, new BackupColors(1, 2, 3, 4));
        TestTasks.save(1, local("/sdcard/Music"), local("/sdcard/Copy"), options, new BackupColors(2, 2, 2, 2));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        LogFilterFragment tab = new LogFilterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ColorsBinding views = tab.binding;
        // The saved combination that is not uniform, then one uniform preset per colour name.
        waitFor(() -> views.spinner.getCount() == 7);
        assertEquals(6, views.spinner1.getCount());
        assertEquals("None", ((Item) views.spinner2.getAdapter().getItem(0)).title);

        pick(views.spinner1, 5);
        pick(views.spinner2, 1);
        pick(views.spinner3, 4);
        pick(views.spinner4, 3);
        assertEquals(new BackupColors(5, 1, 4, 3), tab.readColors());
        int background = host.getResources().getIntArray(R.array.primary4_200)[5];
        assertEquals(background, ((GradientDrawable) views.spinnerContainer.getBackground()).getColor().getDefaultColor());

        // An edited task's colours.
        ServerConnectionModel model = (ServerConnectionModel) tab.viewModel$delegate.getValue();
        ((LiveValue) model.dirtyState.getValue()).set(new BackupColors(3, 0, 1, 2));
        waitFor(() -> new BackupColors(3, 0, 1, 2).equals(tab.readColors()));

        // The saved preset, then the uniform "Green".
        views.spinner.setSelection(0);
        waitFor(() -> new BackupColors(1, 2, 3, 4).equals(tab.readColors()));
        views.spinner.setSelection(1 + 2);
        waitFor(() -> new BackupColors(2, 2, 2, 2).equals(tab.readColors()));
    }

    private static void pick(Spinner spinner, int position) throws InterruptedException {
        spinner.setSelection(position);
        waitFor(() -> spinner.getSelectedItemPosition() == position);
    }
}
