/*
 * Pairs a Status with its CardSettings as one value, with equality, hashing and text output based
 * on both parts.
 */
package unnamed;

public final class SettingsAndStatus
{
    public final CardSettings settings;
    public final Status status;
    
    public SettingsAndStatus(final Status status, final CardSettings settings) {
        this.status = status;
        this.settings = settings;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof SettingsAndStatus)) {
                return false;
            }
            final SettingsAndStatus settingsAndStatus = (SettingsAndStatus)o;
            // Both parts must be equal, and each comparison uses the part's own equals.
            if (!this.status.equals(settingsAndStatus.status) || !this.settings.equals(settingsAndStatus.settings)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Example: status hash 2 and settings hash 5 give 2*31 + 5 = 67.
        return this.settings.hashCode() + this.status.hashCode() * 31;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("SettingsAndStatus(status=");
        sb.append(this.status);
        sb.append(", settings=");
        sb.append(this.settings);
        sb.append(")");
        return sb.toString();
    }
}
