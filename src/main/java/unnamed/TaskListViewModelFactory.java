/*
 * Builds the main screen's view model from the app's two repositories.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import fr.obdalin.mirror.App;

/** Builds the main screen's view model on the app's repositories. */
public final class TaskListViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        App app = App.instance;
        // modelClass.cast throws when the requested class cannot hold a TaskListViewModel.
        return modelClass.cast(new TaskListViewModel((BackupRepository) app.backupRepository.getValue(), (TaskListRepository) app.taskListRepository.getValue()));
    }
}
