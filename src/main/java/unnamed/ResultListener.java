package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** AndroidX's activity-result callback, whose result its implementations take in onResult. */
public interface ResultListener extends ActivityResultCallback<Object> {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
