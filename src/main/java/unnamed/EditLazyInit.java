/*
 * Supplies lazily built objects for the Edit activity through one Function0, with the branch fixed
 * by the index given at construction. Each call builds a fresh object, and nothing is cached here.
 * The Snackbar branches read the activity's binding at call time, and the prompt branch forces the
 * activity's lazy executor, so both must be ready when invoke first runs.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.os.Build;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.os.ExecutorCompat;

import com.google.android.material.snackbar.Snackbar;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.ui.activities.Activity_Edit;

import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds one product chosen by index. Indexes 0, 1 and 5 build a Snackbar on the binding root from a
 * string and a color resource. Index 2 gives an executor, 3 a task and 4 prompt info. Any other
 * index takes the default branch, which also builds a Snackbar.
 */
public final class EditLazyInit implements Function0<Object> {
   public final Activity_Edit activity;
   public final int index;

   public EditLazyInit(Activity_Edit activity, int index) {
      this.index = index;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch (this.index) {
         case 0: {
            // The binding must be set before create is called. A null binding is reported through
            // throwUninitializedPropertyAccessException naming "binding", and no Snackbar is returned.
            EditBinding binding = this.activity.binding;
            if (binding != null) {
               LinearLayout root = (LinearLayout) binding.root;
               Snackbar notice = Snackbar.make(root, this.activity.getString(R.string.edit_host_key_missing), Snackbar.LENGTH_LONG);
               // The tint marks severity: this notice uses the warning color, and only index 1
               // uses the error color.
               notice.setBackgroundTint(this.activity.getColor(R.color.edit_warning));
               return notice;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               // throwUninitializedPropertyAccessException always throws, so this throw null is
               // never reached; it only ends the branch under Java's flow rules.
               throw null;
            }
         }
         case 1: {
            // The binding rule described for index 0 applies here and in every Snackbar branch
            // below.
            EditBinding binding = this.activity.binding;
            if (binding != null) {
               LinearLayout root = (LinearLayout) binding.root;
               Snackbar notice = Snackbar.make(root, this.activity.getString(R.string.edit_protected_refused), Snackbar.LENGTH_LONG);
               notice.setBackgroundTint(this.activity.getColor(R.color.edit_error));
               return notice;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         }
         case 2: {
            Executor executor;
            // From API 28 the context's main executor is used; earlier versions wrap a Handler on
            // the main looper, so both run the work they are given on the main thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
               executor = ContextCompat.getMainExecutor(this.activity);
            } else {
               Handler handler = new Handler(this.activity.getMainLooper());
               executor = ExecutorCompat.create(handler);
            }

            return executor;
         }
         case 3: {
            Activity_Edit activity = this.activity;
            // Building the prompt forces the activity's lazyExecutor, and the callback receives
            // this activity and the constant 1.
            return new BiometricPrompt(activity, (Executor) activity.lazyExecutor.getValue(), new EditAuthCallback(this.activity, 1));
         }
         case 4: {
            BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
            // Title, subtitle and negative button text come from string resources before build.
            builder.setTitle(this.activity.getString(R.string.edit_auth_title));
            builder.setSubtitle(this.activity.getString(R.string.edit_auth_subtitle));
            // BiometricPrompt requires non-empty negative button text unless device credentials
            // are allowed, so build would throw without this line.
            builder.setNegativeButtonText(this.activity.getString(R.string.edit_auth_cancel));
            return builder.build();
         }
         case 5: {
            EditBinding binding = this.activity.binding;
            if (binding != null) {
               LinearLayout root = (LinearLayout) binding.root;
               Snackbar notice = Snackbar.make(root, this.activity.getString(R.string.edit_source_invalid), Snackbar.LENGTH_LONG);
               notice.setBackgroundTint(this.activity.getColor(R.color.edit_warning));
               return notice;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         }
         default: {
            EditBinding binding = this.activity.binding;
            if (binding != null) {
               LinearLayout root = (LinearLayout) binding.root;
               Snackbar notice = Snackbar.make(root, this.activity.getString(R.string.edit_destination_invalid), Snackbar.LENGTH_LONG);
               notice.setBackgroundTint(this.activity.getColor(R.color.edit_warning));
               return notice;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         }
      }
   }
}
