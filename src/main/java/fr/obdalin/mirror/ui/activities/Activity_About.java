package fr.obdalin.mirror.ui.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;

import fr.obdalin.mirror.R;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ActivityCallback;
import unnamed.ClickListener;

/**
 * About screen: a toolbar with up navigation, a version label, nine text views whose links are
 * made clickable, and one clickable image.
 */
public final class Activity_About extends AppCompatActivity {

    /** The views of layout activity_about that the screen keeps (kind 0: the only form). */
    public static final class Binding {
        public final int kind;
        public TextView linkText1;
        public TextView linkText2;
        public TextView linkText3;
        public TextView linkText4;
        public TextView linkText5;
        public TextView linkText6;
        public TextView linkText7;
        public TextView linkText8;
        public TextView linkText9;
        public TextView versionText;
        public ImageView actionImage;
        public MaterialToolbar toolbar;

        public Binding(int kind) {
            this.kind = kind;
        }
    }

    public Binding binding;

    public static final int defaultFlags = 0;

    /**
     * Registered with the back dispatcher in onCreate. onSupportNavigateUp also routes through the
     * same dispatcher.
     */
    public final ActivityCallback backCallback = new ActivityCallback(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This content is replaced by setContentView(rootLayout) further down. Only the separately
        // inflated root is bound and shown in the end.
        setContentView(R.layout.activity_about);
        // Inflated with no parent and not attached, so nothing from this view is on screen until
        // setContentView(rootLayout).
        View root = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported
        int id = R.id.about_app_divider;
        // Before each lookup, id is set to the view about to be checked. When a lookup returns
        // null, the error at the end therefore names that view. Views that are looked up but not
        // stored, like this one, are only required to exist.
        if (ViewBindings.findChildViewById(root, R.id.about_app_divider) != null) {
            id = R.id.about_app_icon;
            if (ViewBindings.findChildViewById(root, R.id.about_app_icon) != null) {
                id = R.id.about_app_layout;
                if (ViewBindings.findChildViewById(root, R.id.about_app_layout) != null) {
                    id = R.id.about_app_link1;
                    TextView linkText1 = ViewBindings.findChildViewById(root, R.id.about_app_link1);
                    if (linkText1 != null) {
                        id = R.id.about_app_link2;
                        TextView linkText2 = ViewBindings.findChildViewById(root, R.id.about_app_link2);
                        if (linkText2 != null) {
                            id = R.id.about_app_name;
                            // Checked for presence only. Removing it from the layout makes
                            // onCreate report it as missing.
                            if (ViewBindings.findChildViewById(root, R.id.about_app_name) != null) {
                                id = R.id.about_app_description;
                                if (ViewBindings.findChildViewById(root, R.id.about_app_description) != null) {
                                    id = R.id.about_app_version;
                                    TextView versionText = ViewBindings.findChildViewById(root, R.id.about_app_version);
                                    if (versionText != null) {
                                        id = R.id.about_appbar;
                                        if (ViewBindings.findChildViewById(root, R.id.about_appbar) != null) {
                                            id = R.id.about_content;
                                            if (ViewBindings.findChildViewById(root, R.id.about_content) != null) {
                                                id = R.id.about_credits_divider;
                                                // Another presence-only check. The result is not
                                                // kept, and its type is not checked here.
                                                if (ViewBindings.findChildViewById(root, R.id.about_credits_divider) != null) {
                                                    id = R.id.about_credits_layout;
                                                    if (ViewBindings.findChildViewById(root, R.id.about_credits_layout) != null) {
                                                        id = R.id.about_credits_link1;
                                                        TextView linkText3 = ViewBindings.findChildViewById(root, R.id.about_credits_link1);
                                                        if (linkText3 != null) {
                                                            id = R.id.about_credits_link2;
                                                            TextView linkText4 = ViewBindings.findChildViewById(root, R.id.about_credits_link2);
                                                            if (linkText4 != null) {
                                                                id = R.id.about_credits_link3;
                                                                TextView linkText5 = ViewBindings.findChildViewById(root, R.id.about_credits_link3);
                                                                if (linkText5 != null) {
                                                                    id = R.id.about_credits_link4;
                                                                    TextView linkText6 = ViewBindings.findChildViewById(root, R.id.about_credits_link4);
                                                                    if (linkText6 != null) {
                                                                        id = R.id.about_credits_link5;
                                                                        TextView linkText7 = ViewBindings.findChildViewById(root, R.id.about_credits_link5);
                                                                        if (linkText7 != null) {
                                                                            id = R.id.about_credits_link6;
                                                                            TextView linkText8 = ViewBindings.findChildViewById(root, R.id.about_credits_link6);
                                                                            if (linkText8 != null) {
                                                                                id = R.id.about_credits_title;
                                                                                if (ViewBindings.findChildViewById(root, R.id.about_credits_title) != null) {
                                                                                    id = R.id.about_credits_licence_title;
                                                                                    if (ViewBindings.findChildViewById(root, R.id.about_credits_licence_title) != null) {
                                                                                        id = R.id.about_credits_licence;
                                                                                        TextView linkText9 = ViewBindings.findChildViewById(root, R.id.about_credits_licence);
                                                                                        if (linkText9 != null) {
                                                                                            // The root itself is cast, not looked up. A layout
                                                                                            // whose root is not a LinearLayout fails here with
                                                                                            // ClassCastException instead of the missing-view
                                                                                            // error.
                                                                                            LinearLayout rootLayout = (LinearLayout) root;
                                                                                            id = R.id.about_store_divider;
                                                                                            // Like the checks above, this view is only required
                                                                                            // to exist and is not stored.
                                                                                            if (ViewBindings.findChildViewById(root, R.id.about_store_divider) != null) {
                                                                                                id = R.id.about_store_image;
                                                                                                ImageView actionImage = ViewBindings.findChildViewById(root, R.id.about_store_image);
                                                                                                if (actionImage != null) {
                                                                                                    id = R.id.about_store_layout;
                                                                                                    if (ViewBindings.findChildViewById(root, R.id.about_store_layout) != null) {
                                                                                                        id = R.id.about_store_title;
                                                                                                        if (ViewBindings.findChildViewById(root, R.id.about_store_title) != null) {
                                                                                                            id = R.id.about_store_text;
                                                                                                            if (ViewBindings.findChildViewById(root, R.id.about_store_text) != null) {
                                                                                                                // Unlike the other lookups, id is not set before
                                                                                                                // this one. It is set just below after a null
                                                                                                                // result, so the error still names the toolbar.
                                                                                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(root, R.id.about_toolbar);
                                                                                                                if (toolbar != null) {
                                                                                                                    // Only views used later are stored. The other
                                                                                                                    // checked views are not kept, so reaching them later
                                                                                                                    // needs a new lookup on the root.
                                                                                                                    Binding newBinding = new Binding(0);
                                                                                                                    newBinding.linkText1 = linkText1;
                                                                                                                    newBinding.linkText2 = linkText2;
                                                                                                                    newBinding.versionText = versionText;
                                                                                                                    newBinding.linkText3 = linkText3;
                                                                                                                    newBinding.linkText4 = linkText4;
                                                                                                                    newBinding.linkText5 = linkText5;
                                                                                                                    newBinding.linkText6 = linkText6;
                                                                                                                    newBinding.linkText7 = linkText7;
                                                                                                                    newBinding.linkText8 = linkText8;
                                                                                                                    newBinding.linkText9 = linkText9;
                                                                                                                    newBinding.actionImage = actionImage;
                                                                                                                    newBinding.toolbar = toolbar;
                                                                                                                    this.binding = newBinding;
                                                                                                                    // Replaces the content set at the start of onCreate
                                                                                                                    // with the checked and bound root.
                                                                                                                    setContentView(rootLayout);
                                                                                                                    Binding bindingForToolbar = this.binding;
                                                                                                                    // binding was just assigned, so this throw cannot
                                                                                                                    // happen here. The same guard repeats before each
                                                                                                                    // use below.
                                                                                                                    if (bindingForToolbar == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    // Done before getSupportActionBar is read, so the
                                                                                                                    // up-arrow setting below applies to this toolbar.
                                                                                                                    setSupportActionBar(bindingForToolbar.toolbar);
                                                                                                                    // Registered on every onCreate. Up presses from the
                                                                                                                    // toolbar go to the same dispatcher, so both paths
                                                                                                                    // share this callback.
                                                                                                                    getOnBackPressedDispatcher().addCallback(this, this.backCallback);
                                                                                                                    ActionBar actionBar = getSupportActionBar();
                                                                                                                    // When there is no action bar, the up arrow is not
                                                                                                                    // enabled and the screen still opens.
                                                                                                                    if (actionBar != null) {
                                                                                                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                                                                                                    }
                                                                                                                    Binding bindingForVersion = this.binding;
                                                                                                                    if (bindingForVersion == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForVersion.versionText.setText("v26.07.12");
                                                                                                                    Binding bindingForLink1 = this.binding;
                                                                                                                    if (bindingForLink1 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForLink1.linkText1.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForLink2 = this.binding;
                                                                                                                    if (bindingForLink2 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForLink2.linkText2.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForLink5 = this.binding;
                                                                                                                    if (bindingForLink5 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForLink5.linkText5.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForLink8 = this.binding;
                                                                                                                    if (bindingForLink8 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForLink8.linkText8.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForLink4 = this.binding;
                                                                                                                    if (bindingForLink4 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForLink4.linkText4.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForLink7 = this.binding;
                                                                                                                    if (bindingForLink7 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForLink7.linkText7.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForLink9 = this.binding;
                                                                                                                    if (bindingForLink9 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForLink9.linkText9.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForLink6 = this.binding;
                                                                                                                    if (bindingForLink6 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForLink6.linkText6.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForLink3 = this.binding;
                                                                                                                    if (bindingForLink3 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForLink3.linkText3.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForImage = this.binding;
                                                                                                                    if (bindingForImage == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForImage.actionImage.setOnClickListener(new ClickListener(0, this));
                                                                                                                    // Returns past the missing-view error, which is
                                                                                                                    // reached only when some lookup returned null.
                                                                                                                    return;
                                                                                                                }
                                                                                                                id = R.id.about_toolbar;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first view whose lookup failed. getResourceName turns it into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Sends the toolbar's up press through the back dispatcher, so it takes the same path as
     * system back. Returning true reports the press as handled.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
