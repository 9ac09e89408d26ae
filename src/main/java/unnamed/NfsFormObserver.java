/*
 * Applies observed values to an NfsFormFragment's form. Kind 0 takes a Boolean that, together with
 * biometric availability, decides whether the autofill view is shown. Any other kind takes a
 * BackupEndpoint whose fields fill the path, server, share, uid and gid inputs. Each write fetches
 * owner._binding again, so the fragment's binding must be set whenever a value arrives.
 */
package unnamed;

import androidx.biometric.BiometricManager;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import android.view.View;

import fr.obdalin.mirror.App;

public final class NfsFormObserver implements Function1<Object, Object> {
    public final int kind;
    public final NfsFormFragment owner;

    public NfsFormObserver(NfsFormFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit;
        int kind = this.kind;
        // Kind 0 shows autofill only when the value is true and BiometricManager.canAuthenticate()
        // returns 0, BIOMETRIC_SUCCESS. A false value or any other result hides it with GONE; for
        // example, true with no enrolled biometrics hides it.
        if (kind == 0) {
            unit = Unit.INSTANCE;
            NfsFormBinding binding;
            if (!((Boolean) value).booleanValue()) {
                binding = this.owner._binding;
                // getClass() dereferences the binding, so a null _binding throws
                // NullPointerException here instead of silently skipping the update.
                binding.getClass();
                binding.nfsAutofill.setVisibility(View.GONE);
                return unit;
            }
            if (BiometricManager.from(App.instance).canAuthenticate() != 0) {
                binding = this.owner._binding;
                binding.getClass();
                binding.nfsAutofill.setVisibility(View.GONE);
                return unit;
            } else {
                binding = this.owner._binding;
                binding.getClass();
                binding.nfsAutofill.setVisibility(View.VISIBLE);
                return unit;
            }
        } else {
            BackupEndpoint backupEndpoint = (BackupEndpoint) value;
            unit = Unit.INSTANCE;
            NfsFormBinding binding = this.owner._binding;
            binding.getClass();
            // The path is written as given, with no decoding, unlike host, uid and gid.
            binding.nfsPath.setText(backupEndpoint.path);
            String encodedHost = backupEndpoint.server;
            String encodedUid = backupEndpoint.uid;
            String encodedGid = backupEndpoint.gid;
            String share = backupEndpoint.share;
            NfsFormBinding fieldBinding;
            // Host, uid and gid arrive Base64-encoded and are decoded here. A null value
            // sets empty text, clearing the field.
            String host = encodedHost != null ? Base64Decoder.decode(encodedHost) : null;
            fieldBinding = this.owner._binding;
            fieldBinding.getClass();
            fieldBinding.nfsServer.setText(host);
            // The share is written only when present, so a null share leaves whatever the field
            // already held.
            if (share != null) {
                NfsFormBinding shareBinding = this.owner._binding;
                shareBinding.getClass();
                shareBinding.nfsShare.setText(share);
            }
            String uid = encodedUid != null ? Base64Decoder.decode(encodedUid) : null;
            fieldBinding = this.owner._binding;
            fieldBinding.getClass();
            fieldBinding.nfsUid.setText(uid);
            String gid = encodedGid != null ? Base64Decoder.decode(encodedGid) : null;
            fieldBinding = this.owner._binding;
            fieldBinding.getClass();
            fieldBinding.nfsGid.setText(gid);
            return unit;
        }
    }
}
