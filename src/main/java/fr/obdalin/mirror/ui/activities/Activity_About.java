/*
 * Shows the About screen: onCreate inflates the layout, confirms that twenty-seven child views
 * exist and keeps twelve of them in a Binding. It then wires the toolbar, back handling, the
 * version text, clickable links and the store image's click. The lookups nest one inside another,
 * and each level records the id it is about to check. A missing view therefore falls straight out
 * to the final throw, which names that id. The system back gesture and the toolbar's up arrow both
 * go through the back dispatcher, where backCallback is registered.
 */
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

public final class Activity_About extends AppCompatActivity {

    /** The views of layout activity_about that the screen keeps (kind 0: the only form). */
    public static final class Binding {
        public final int kind;
        public TextView appLink1;
        public TextView appLink2;
        public TextView creditsLink1;
        public TextView creditsLink2;
        public TextView creditsLink3;
        public TextView creditsLink4;
        public TextView creditsLink5;
        public TextView creditsLink6;
        public TextView creditsLicence;
        public TextView versionText;
        public ImageView storeImage;
        public MaterialToolbar toolbar;

        public Binding(int kind) {
            this.kind = kind;
        }
    }

    /**
     * Assigned once in onCreate, and only after all required views are found; until then it is
     * null. The re-reads after the assignment guard that case by throwing
     * UninitializedPropertyAccessException.
     */
    public Binding binding;

    public static final int defaultFlags = 0;

    /**
     * Built with this activity and kind 0. onCreate registers it with the activity as lifecycle
     * owner, so the dispatcher uses it only while the activity is at least started and drops it
     * when the activity is destroyed.
     */
    public final ActivityCallback backCallback = new ActivityCallback(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout from its resource id. This hierarchy is replaced by
        // setContentView(rootLayout) once every lookup succeeds, and none of its views are kept.
        setContentView(R.layout.activity_about);
        // A second, separate inflation with no parent. Every view held in binding comes from this
        // root, and the root becomes the content view once all lookups pass.
        View root = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported
        int id = R.id.about_app_divider;
        // Views that are only checked, like this divider, are compared with null and then
        // discarded. Only the twelve views stored in Binding are held in locals.
        if (ViewBindings.findChildViewById(root, R.id.about_app_divider) != null) {
            id = R.id.about_app_icon;
            // Like the divider, the icon only has to exist; nothing later reads it.
            if (ViewBindings.findChildViewById(root, R.id.about_app_icon) != null) {
                id = R.id.about_app_layout;
                if (ViewBindings.findChildViewById(root, R.id.about_app_layout) != null) {
                    id = R.id.about_app_link1;
                    // The first view kept for Binding. Its local stays in scope through every
                    // deeper level so that the Binding can be filled at the innermost one.
                    TextView appLink1 = ViewBindings.findChildViewById(root, R.id.about_app_link1);
                    if (appLink1 != null) {
                        id = R.id.about_app_link2;
                        // The second kept link. Both app links later get LinkMovementMethod so
                        // that their links respond to taps.
                        TextView appLink2 = ViewBindings.findChildViewById(root, R.id.about_app_link2);
                        if (appLink2 != null) {
                            id = R.id.about_app_name;
                            // The name and the description below are existence checks only; their
                            // text comes from the layout and is never set here.
                            if (ViewBindings.findChildViewById(root, R.id.about_app_name) != null) {
                                id = R.id.about_app_description;
                                if (ViewBindings.findChildViewById(root, R.id.about_app_description) != null) {
                                    id = R.id.about_app_version;
                                    // Kept so that onCreate can replace its text with the version
                                    // literal once the binding is complete.
                                    TextView versionText = ViewBindings.findChildViewById(root, R.id.about_app_version);
                                    if (versionText != null) {
                                        id = R.id.about_appbar;
                                        // Example of a failure: if about_appbar is absent, id
                                        // holds about_appbar and no deeper level runs. Control
                                        // then falls through every closing brace to the throw at
                                        // the end of the method.
                                        if (ViewBindings.findChildViewById(root, R.id.about_appbar) != null) {
                                            id = R.id.about_content;
                                            // Checked only. The scrolling or other behaviour of
                                            // this container comes from the layout, not from this
                                            // code.
                                            if (ViewBindings.findChildViewById(root, R.id.about_content) != null) {
                                                id = R.id.about_credits_divider;
                                                // The credits section starts with two existence
                                                // checks, this divider and the layout below.
                                                if (ViewBindings.findChildViewById(root, R.id.about_credits_divider) != null) {
                                                    id = R.id.about_credits_layout;
                                                    if (ViewBindings.findChildViewById(root, R.id.about_credits_layout) != null) {
                                                        id = R.id.about_credits_link1;
                                                        // The six credit links are looked up in order 1 to
                                                        // 6. All six are kept, and each later gets
                                                        // LinkMovementMethod.
                                                        TextView creditsLink1 = ViewBindings.findChildViewById(root, R.id.about_credits_link1);
                                                        if (creditsLink1 != null) {
                                                            id = R.id.about_credits_link2;
                                                            TextView creditsLink2 = ViewBindings.findChildViewById(root, R.id.about_credits_link2);
                                                            if (creditsLink2 != null) {
                                                                id = R.id.about_credits_link3;
                                                                TextView creditsLink3 = ViewBindings.findChildViewById(root, R.id.about_credits_link3);
                                                                if (creditsLink3 != null) {
                                                                    id = R.id.about_credits_link4;
                                                                    TextView creditsLink4 = ViewBindings.findChildViewById(root, R.id.about_credits_link4);
                                                                    if (creditsLink4 != null) {
                                                                        id = R.id.about_credits_link5;
                                                                        TextView creditsLink5 = ViewBindings.findChildViewById(root, R.id.about_credits_link5);
                                                                        if (creditsLink5 != null) {
                                                                            id = R.id.about_credits_link6;
                                                                            TextView creditsLink6 = ViewBindings.findChildViewById(root, R.id.about_credits_link6);
                                                                            if (creditsLink6 != null) {
                                                                                id = R.id.about_credits_title;
                                                                                // The credits title and licence title are checked
                                                                                // only; their text is never changed here.
                                                                                if (ViewBindings.findChildViewById(root, R.id.about_credits_title) != null) {
                                                                                    id = R.id.about_credits_licence_title;
                                                                                    if (ViewBindings.findChildViewById(root, R.id.about_credits_licence_title) != null) {
                                                                                        id = R.id.about_credits_licence;
                                                                                        // The licence text is the last TextView kept, and it
                                                                                        // also gets LinkMovementMethod.
                                                                                        TextView creditsLicence = ViewBindings.findChildViewById(root, R.id.about_credits_licence);
                                                                                        if (creditsLicence != null) {
                                                                                            // The cast runs only after the twenty-one lookups
                                                                                            // above succeed. The layout's root must be a
                                                                                            // LinearLayout; otherwise a ClassCastException
                                                                                            // leaves onCreate instead of the missing-view
                                                                                            // exception.
                                                                                            LinearLayout rootLayout = (LinearLayout) root;
                                                                                            id = R.id.about_store_divider;
                                                                                            // The store section has four checked views and one
                                                                                            // kept view, the image.
                                                                                            if (ViewBindings.findChildViewById(root, R.id.about_store_divider) != null) {
                                                                                                id = R.id.about_store_image;
                                                                                                // The only ImageView kept; its click listener is set
                                                                                                // as the last step of onCreate.
                                                                                                ImageView storeImage = ViewBindings.findChildViewById(root, R.id.about_store_image);
                                                                                                if (storeImage != null) {
                                                                                                    id = R.id.about_store_layout;
                                                                                                    // The store layout, title and text below are
                                                                                                    // existence checks only.
                                                                                                    if (ViewBindings.findChildViewById(root, R.id.about_store_layout) != null) {
                                                                                                        id = R.id.about_store_title;
                                                                                                        if (ViewBindings.findChildViewById(root, R.id.about_store_title) != null) {
                                                                                                            id = R.id.about_store_text;
                                                                                                            if (ViewBindings.findChildViewById(root, R.id.about_store_text) != null) {
                                                                                                                // Unlike every level above, id is not set before
                                                                                                                // this lookup. It is set to about_toolbar only when
                                                                                                                // the toolbar is missing, so the message still names
                                                                                                                // the right view.
                                                                                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(root, R.id.about_toolbar);
                                                                                                                if (toolbar != null) {
                                                                                                                    // Kind 0. Every one of the twelve fields is filled
                                                                                                                    // before the Binding is published to this.binding,
                                                                                                                    // so no later read sees a partly filled Binding.
                                                                                                                    Binding newBinding = new Binding(0);
                                                                                                                    newBinding.appLink1 = appLink1;
                                                                                                                    newBinding.appLink2 = appLink2;
                                                                                                                    newBinding.versionText = versionText;
                                                                                                                    newBinding.creditsLink1 = creditsLink1;
                                                                                                                    newBinding.creditsLink2 = creditsLink2;
                                                                                                                    newBinding.creditsLink3 = creditsLink3;
                                                                                                                    newBinding.creditsLink4 = creditsLink4;
                                                                                                                    newBinding.creditsLink5 = creditsLink5;
                                                                                                                    newBinding.creditsLink6 = creditsLink6;
                                                                                                                    newBinding.creditsLicence = creditsLicence;
                                                                                                                    newBinding.storeImage = storeImage;
                                                                                                                    newBinding.toolbar = toolbar;
                                                                                                                    this.binding = newBinding;
                                                                                                                    // Replaces the content set at the top of onCreate
                                                                                                                    // with the inflated root whose children were just
                                                                                                                    // checked.
                                                                                                                    setContentView(rootLayout);
                                                                                                                    Binding bindingForToolbar = this.binding;
                                                                                                                    // this.binding was assigned just above, so on this
                                                                                                                    // path neither this check nor the identical checks
                                                                                                                    // below throw. Each step re-reads the field rather
                                                                                                                    // than using newBinding.
                                                                                                                    if (bindingForToolbar == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    // Installs the toolbar as the support action bar, so
                                                                                                                    // the getSupportActionBar call below returns the bar
                                                                                                                    // built from this toolbar.
                                                                                                                    setSupportActionBar(bindingForToolbar.toolbar);
                                                                                                                    // Registered with this activity as lifecycle owner.
                                                                                                                    // onSupportNavigateUp calls the same dispatcher, so
                                                                                                                    // the up arrow and back both run backCallback while
                                                                                                                    // it is enabled.
                                                                                                                    getOnBackPressedDispatcher().addCallback(this, this.backCallback);
                                                                                                                    ActionBar actionBar = getSupportActionBar();
                                                                                                                    // getSupportActionBar may return null, so the up
                                                                                                                    // arrow is enabled only when a bar exists.
                                                                                                                    if (actionBar != null) {
                                                                                                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                                                                                                    }
                                                                                                                    Binding bindingForVersion = this.binding;
                                                                                                                    if (bindingForVersion == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    // The version label is set from a string literal, so
                                                                                                                    // the displayed version changes only when this line
                                                                                                                    // is edited.
                                                                                                                    bindingForVersion.versionText.setText("v26.07.12");
                                                                                                                    Binding bindingForAppLink1 = this.binding;
                                                                                                                    if (bindingForAppLink1 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    // LinkMovementMethod lets taps on link spans in the
                                                                                                                    // text open them; without it the links are drawn but
                                                                                                                    // do not respond.
                                                                                                                    bindingForAppLink1.appLink1.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForAppLink2 = this.binding;
                                                                                                                    if (bindingForAppLink2 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForAppLink2.appLink2.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForCreditsLink3 = this.binding;
                                                                                                                    if (bindingForCreditsLink3 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    // The remaining links are wired in the order 3, 6,
                                                                                                                    // 2, 5, licence, 4, 1. Each call touches only its
                                                                                                                    // own view, so the order has no visible effect.
                                                                                                                    bindingForCreditsLink3.creditsLink3.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForCreditsLink6 = this.binding;
                                                                                                                    if (bindingForCreditsLink6 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForCreditsLink6.creditsLink6.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForCreditsLink2 = this.binding;
                                                                                                                    if (bindingForCreditsLink2 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForCreditsLink2.creditsLink2.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForCreditsLink5 = this.binding;
                                                                                                                    if (bindingForCreditsLink5 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForCreditsLink5.creditsLink5.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForCreditsLicence = this.binding;
                                                                                                                    if (bindingForCreditsLicence == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    // The licence text gets the same movement method as
                                                                                                                    // the links, so any links inside it respond to taps
                                                                                                                    // too.
                                                                                                                    bindingForCreditsLicence.creditsLicence.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForCreditsLink4 = this.binding;
                                                                                                                    if (bindingForCreditsLink4 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForCreditsLink4.creditsLink4.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForCreditsLink1 = this.binding;
                                                                                                                    if (bindingForCreditsLink1 == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    bindingForCreditsLink1.creditsLink1.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                                                    Binding bindingForImage = this.binding;
                                                                                                                    if (bindingForImage == null) {
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                    // The listener is built with kind 0 and this
                                                                                                                    // activity. This is the last wiring step, after
                                                                                                                    // which onCreate returns normally.
                                                                                                                    bindingForImage.storeImage.setOnClickListener(new ClickListener(0, this));
                                                                                                                    // The only normal exit: every failed lookup skips it
                                                                                                                    // and reaches the throw at the end.
                                                                                                                    return;
                                                                                                                }
                                                                                                                // Reached only when every other view exists and the
                                                                                                                // toolbar lookup returned null.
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
        // Builds the message from the resource name of the id recorded by the deepest level
        // reached. For example, if only about_credits_link4 is missing, the message names that id.
        // getResourceName itself throws Resources.NotFoundException for an id it cannot resolve.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Forwards the up arrow to the dispatcher as if back were pressed. It runs the latest
        // enabled callback, or the default back behaviour when none is enabled, and returning true
        // reports the navigation as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
