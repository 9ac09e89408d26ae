/*
 * Applies the result of a launched activity to an NFS form fragment's fields, and acts only when
 * the result code is RESULT_OK. The kind, fixed at construction, picks what happens. Kind 0 reads
 * a TargetCredentials extra, fills the server, share, uid and gid fields, then moves focus to the
 * path field. Any other kind writes a returned "FOLDER" string into the path field.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResult;

public final class ActivityResultHandler implements ActivityResultCallback<Object> {
    public final int kind;
    public final NfsFormFragment owner;

    public ActivityResultHandler(NfsFormFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onActivityResult(Object rawResult) {
        NfsFormFragment fragment = this.owner;
        ActivityResult result = (ActivityResult) rawResult;
        switch (this.kind) {
            case 0:
                // Only RESULT_OK is handled; any other code leaves the form untouched.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Object credentials;
                        // On Android 13 and later the extra is read through IntentReader. Older
                        // versions use the untyped getSerializableExtra, and anything that is not
                        // a TargetCredentials is dropped, so the cast below cannot fail.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            credentials = IntentReader.readCredentials(intent);
                        } else {
                            credentials = intent.getSerializableExtra("CREDENTIALS");
                            if (!(credentials instanceof TargetCredentials)) {
                                credentials = null;
                            }
                        }
                        TargetCredentials targetCredentials = (TargetCredentials) credentials;
                        if (targetCredentials != null) {
                            String server = targetCredentials.server;
                            // Server, uid and gid are Base64-decoded before display, and a null
                            // one clears its field through setText(null). A null share instead
                            // leaves the field's existing text in place.
                            String decodedServer = server != null ? Base64Decoder.decode(server) : null;
                            fragment._binding.nfsServer.setText(decodedServer);
                            String share = targetCredentials.share;
                            if (share != null) {
                                fragment._binding.nfsShare.setText(share);
                            }
                            String uid = targetCredentials.uid;
                            String decodedUid = uid != null ? Base64Decoder.decode(uid) : null;
                            fragment._binding.nfsUid.setText(decodedUid);
                            String gid = targetCredentials.gid;
                            String decodedGid = gid != null ? Base64Decoder.decode(gid) : null;
                            fragment._binding.nfsGid.setText(decodedGid);
                        }
                    }
                    // Focus moves to the path field even when the result has no data or no
                    // credentials.
                    fragment.requestFocus(fragment._binding.nfsPath);
                    return;
                }
                return;
            default:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    String folder = intent != null ? intent.getStringExtra("FOLDER") : null;
                    if (folder != null) {
                        fragment._binding.nfsPath.setText(folder);
                        // Setting the selection at the text length puts the cursor after the last
                        // character, for example at 7 for "/photos".
                        fragment._binding.nfsPath.setSelection(fragment._binding.nfsPath.getText().length());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
