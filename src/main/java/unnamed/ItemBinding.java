package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a list row showing a task's source and destination: an icon, a title and a subtitle each. */
public final class ItemBinding {
    public final View root;
    public final ImageView sourceIcon;
    public final TextView sourceTitle;
    public final TextView sourceSubtitle;
    public final ImageView destIcon;
    public final TextView destTitle;
    public final TextView destSubtitle;

    public ItemBinding(View root, ImageView sourceIcon, TextView sourceTitle, TextView sourceSubtitle, ImageView destIcon,
            TextView destTitle, TextView destSubtitle) {
        this.root = root;
        this.sourceIcon = sourceIcon;
        this.sourceTitle = sourceTitle;
        this.sourceSubtitle = sourceSubtitle;
        this.destIcon = destIcon;
        this.destTitle = destTitle;
        this.destSubtitle = destSubtitle;
    }
}
