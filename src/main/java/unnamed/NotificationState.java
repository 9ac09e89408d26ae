package unnamed;

import android.app.Notification;
import android.app.PendingIntent;

public final class NotificationState {
    public static final PropertyRef[] PROPERTIES;
    public boolean autoCancel;
    public long timestamp;
    public PendingIntent cancelIntent;
    public String srcTitle;
    public String srcText;
    public String destTitle;
    public String destText;
    public BackupColors colorTheme;
    public final LazyValue notificationFactory$delegate;
    public final LazyValue layoutFactory$delegate;
    public final LazyValue layoutLazy$delegate;
    public final IntegerPrefDelegate notificationIdState$delegate;
    public final IntegerPrefDelegate srcIconState$delegate;
    public final IntegerPrefDelegate destIconState$delegate;

    static {
        // The order fixes the indices used in buildNotification: 0 is the notification ID, 1 the
        // source icon, 2 the destination icon.
        PROPERTIES = new PropertyRef[]{
                new MutablePropertyRef(NotificationState.class, "notificationID", "getNotificationID()I"),
                new MutablePropertyRef(NotificationState.class, "srcIcon", "getSrcIcon()I"),
                new MutablePropertyRef(NotificationState.class, "destIcon", "getDestIcon()I")};
    }

    public NotificationState() {
        notificationFactory$delegate = new LazyValue(new LazyInitializer(11));
        layoutFactory$delegate = new LazyValue(new LazyInitializer(12));
        layoutLazy$delegate = new LazyValue(new LazyInitializer(13));
        notificationIdState$delegate = new IntegerPrefDelegate();
        srcIconState$delegate = new IntegerPrefDelegate();
        destIconState$delegate = new IntegerPrefDelegate();
    }

    /**
     * The stored source and destination icons fill the first icon slots, while the sourceIcon and
     * destIcon arguments are passed on separately. Titles, texts, colorTheme and cancelIntent are
     * null until assigned.
     */
    public final Notification buildNotification(long progress, long max, int sourceIcon, int destIcon) {
        NotificationFactory factory = (NotificationFactory) notificationFactory$delegate.getValue();
        int srcIconValue = ((Number) srcIconState$delegate.getValue(PROPERTIES[1])).intValue();
        int destIconValue = ((Number) destIconState$delegate.getValue(PROPERTIES[2])).intValue();
        return factory.build(srcIconValue, srcTitle, srcText, destIconValue, destTitle, destText, progress, max,
                sourceIcon, destIcon, null, colorTheme, cancelIntent);
    }

    /**
     * Reads layoutLazy$delegate, not layoutFactory$delegate.
     */
    public final LayoutHelper getLayout() {
        return (LayoutHelper) layoutLazy$delegate.getValue();
    }
}
