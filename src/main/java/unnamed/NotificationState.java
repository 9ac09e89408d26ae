/*
 * Holds the data for one backup progress notification and turns it into a platform Notification.
 * Plain fields keep the titles, texts, colour theme and cancel intent. Three lazy delegates create
 * the notification factory, notification manager and endpoint formatter on first use. Three
 * not-null delegates hold the notification id and both icon ids. A not-null delegate throws when
 * it is read before it is set, so the id and icon setters must run before the matching getters or
 * buildForegroundNotification are called.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class NotificationState {
    /**
     * Property metadata passed to the not-null delegates: index 0 is the notification id, 1 the
     * source icon and 2 the destination icon. The delegates use it to name the property in their
     * error.
     */
    public static final KProperty[] PROPERTIES;
    public boolean active;
    public long lastUpdate;
    public PendingIntent cancelIntent;
    public String srcTitle;
    public String srcText;
    public String destTitle;
    public String destText;
    public BackupColors colorTheme;
    public final Lazy notificationFactory$delegate;
    public final Lazy notificationManager$delegate;
    public final Lazy endpointFormatter$delegate;
    public final ReadWriteProperty notificationIdState$delegate;
    public final ReadWriteProperty srcIconState$delegate;
    public final ReadWriteProperty destIconState$delegate;

    static {
        PROPERTIES = new KProperty[]{
                new MutablePropertyReference1Impl(NotificationState.class, "notificationID", "getNotificationID()I", 0),
                new MutablePropertyReference1Impl(NotificationState.class, "srcIcon", "getSrcIcon()I", 0),
                new MutablePropertyReference1Impl(NotificationState.class, "destIcon", "getDestIcon()I", 0)};
    }

    public NotificationState() {
        // Each lazy value is computed once, on the first getValue, and reused after that.
        notificationFactory$delegate = LazyKt.lazy(new DefaultBuilder(11));
        notificationManager$delegate = LazyKt.lazy(new DefaultBuilder(12));
        endpointFormatter$delegate = LazyKt.lazy(new DefaultBuilder(13));
        // A not-null delegate holds no value until it is set; reading it first throws
        // IllegalStateException.
        notificationIdState$delegate = Delegates.INSTANCE.notNull();
        srcIconState$delegate = Delegates.INSTANCE.notNull();
        destIconState$delegate = Delegates.INSTANCE.notNull();
    }

    /**
     * The stored source and destination icons fill the first icon slots, while the errors and
     * successes counts are passed on separately. Titles, texts, colorTheme and cancelIntent are
     * null until assigned.
     */
    public final Notification buildForegroundNotification(long progress, long max, int errors, int successes) {
        NotificationFactory factory = (NotificationFactory) notificationFactory$delegate.getValue();
        // Reading either icon here throws if its setter has not been called yet.
        int srcIconValue = ((Number) srcIconState$delegate.getValue(this, PROPERTIES[1])).intValue();
        int destIconValue = ((Number) destIconState$delegate.getValue(this, PROPERTIES[2])).intValue();
        return factory.buildProgressNotification(srcIconValue, srcTitle, srcText, destIconValue, destTitle, destText, progress, max,
                errors, successes, null, colorTheme, cancelIntent);
    }

    /** What gives the icon, title and text of each backup end. */
    public final EndpointFormatter endpointFormatter() {
        return (EndpointFormatter) endpointFormatter$delegate.getValue();
    }

    public final NotificationFactory getNotificationFactory() {
        return (NotificationFactory) notificationFactory$delegate.getValue();
    }

    @SuppressWarnings("unchecked")
    public final kotlin.Lazy<NotificationManager> getManager() {
        // Returns the Lazy itself rather than its value, so a caller can check isInitialized
        // without creating the manager.
        return (kotlin.Lazy<NotificationManager>) notificationManager$delegate;
    }

    public final NotificationManager getNotificationManager() {
        return (NotificationManager) notificationManager$delegate.getValue();
    }

    public final int getNotificationId() {
        return ((Number) notificationIdState$delegate.getValue(this, PROPERTIES[0])).intValue();
    }

    public final void setNotificationId(int value) {
        notificationIdState$delegate.setValue(this, PROPERTIES[0], value);
    }

    public final int getSrcIcon() {
        return ((Number) srcIconState$delegate.getValue(this, PROPERTIES[1])).intValue();
    }

    public final void setSrcIcon(int value) {
        srcIconState$delegate.setValue(this, PROPERTIES[1], value);
    }

    public final int getDestIcon() {
        return ((Number) destIconState$delegate.getValue(this, PROPERTIES[2])).intValue();
    }

    public final void setDestIcon(int value) {
        destIconState$delegate.setValue(this, PROPERTIES[2], value);
    }
}
