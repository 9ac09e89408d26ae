/*
 * Holds two arrays of the same size, values and tasks, together with their owner and a mutable
 * index.
 */
package unnamed;

public final class ArrayHolder {
    public int index;
    public final CoroutineScope2 owner;
    public final Object[] values;
    public final TaskSlot[] tasks;

    public ArrayHolder(int size, CoroutineScope2 owner) {
        this.owner = owner;
        this.values = new Object[size];
        this.tasks = new TaskSlot[size];
    }
}
