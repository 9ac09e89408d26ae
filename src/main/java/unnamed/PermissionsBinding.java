/*
 * Holds the permissions screen's view references in final fields that the constructor sets once.
 * Callers read the views directly from these fields. The class has no logic of its own.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** The views of layout activity_permissions that the permissions screen keeps. */
public final class PermissionsBinding {
    public final LinearLayout root;
    public final SwitchMaterial batterySwitch;
    public final ImageButton closeButton;
    public final ImageButton nextButton;
    public final SwitchMaterial storageSwitch;
    /**
     * notificationsRow, autoRevokeRow and accessRow hold the containing rows apart from their
     * controls, so a caller can reach a whole row separately from the switch or button inside it.
     */
    public final LinearLayout notificationsRow;
    public final SwitchMaterial notificationsSwitch;
    public final LinearLayout autoRevokeRow;
    public final SwitchMaterial autoRevokeSwitch;
    public final Button accessButton;
    public final LinearLayout accessRow;
    public final TextView accessUnavailableText;
    public final TextView accessDescription;
    public final MaterialToolbar toolbar;

    /**
     * The arguments are positional and several share a type: four SwitchMaterial, four
     * LinearLayout including root, two ImageButton and two TextView. Swapping two of the same type
     * still compiles and binds the wrong view to a field.
     */
    public PermissionsBinding(LinearLayout root, SwitchMaterial batterySwitch, ImageButton closeButton, ImageButton nextButton,
            SwitchMaterial storageSwitch, LinearLayout notificationsRow, SwitchMaterial notificationsSwitch,
            LinearLayout autoRevokeRow, SwitchMaterial autoRevokeSwitch, Button accessButton, LinearLayout accessRow,
            TextView accessUnavailableText, TextView accessDescription, MaterialToolbar toolbar) {
        this.root = root;
        this.batterySwitch = batterySwitch;
        this.closeButton = closeButton;
        this.nextButton = nextButton;
        this.storageSwitch = storageSwitch;
        this.notificationsRow = notificationsRow;
        this.notificationsSwitch = notificationsSwitch;
        this.autoRevokeRow = autoRevokeRow;
        this.autoRevokeSwitch = autoRevokeSwitch;
        this.accessButton = accessButton;
        this.accessRow = accessRow;
        this.accessUnavailableText = accessUnavailableText;
        this.accessDescription = accessDescription;
        this.toolbar = toolbar;
    }
}
