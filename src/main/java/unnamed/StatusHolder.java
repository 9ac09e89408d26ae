package unnamed;

/**
 * What shows a task's status on the main list: the status it shows now, and what it does when the
 * task's status changes to another one.
 */
public abstract class StatusHolder {
    public String expectedStatus;

    public abstract void onStatusChanged(Status status);
}
