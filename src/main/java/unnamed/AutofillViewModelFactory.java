package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

/** Builds the autofill screen's AutofillViewModel with the screen's extras (PARAM_PROTOCOL) as saved state. */
public final class AutofillViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        return (T) new AutofillViewModel(SavedStateHandleSupport.createSavedStateHandle(extras));
    }
}
