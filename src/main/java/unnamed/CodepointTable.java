/*
 * Reads entries from a binary table reached through EmojiMetadata's root, using offsets and
 * vtables stored in a ByteBuffer. getItem locates the element at index in a vector at root slot 6
 * and loads its position and vtable into a per-thread TableState. getCodepoint and toString then
 * read fields of that element through the state: an id at slot 4 and an int vector of codepoints
 * at slot 16. Every call to getItem on a thread overwrites the same TableState, so a state read
 * earlier changes under the caller.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CodepointTable {
    /**
     * One TableState per thread, created lazily and reused across all instances and calls on that
     * thread.
     */
    public static final ThreadLocal<TableState> STATE = new ThreadLocal<TableState>();
    public volatile int glyphState = 0;
    public final EmojiMetadata metadata;
    /**
     * Position of this entry in the root's vector at slot 6.
     */
    public final int index;

    public CodepointTable(final EmojiMetadata metadata, final int index) {
        this.metadata = metadata;
        this.index = index;
    }

    /**
     * A zero offset means the vector field is absent, and 0 is returned. Otherwise the int at the
     * field position is a relative offset to the vector, +4 skips its length prefix, and element n
     * sits n*4 bytes further on. Example: field at 100 holding 20 puts the vector at 120 and its
     * data at 124, so n=2 reads the int at 132.
     */
    public final int getCodepoint(final int n) {
        final ViewInfoHolder table = this.getItem();
        final int offset = table.offset(16);
        if (offset != 0) {
            final ByteBuffer buffer = (ByteBuffer) table.buffer;
            final int position = offset + table.position;
            return buffer.getInt(n * 4 + (buffer.getInt(position) + position + 4));
        }
        return 0;
    }

    /**
     * The state is reused on this thread, so its fields are replaced on each call.
     */
    public final TableState getItem() {
        final ThreadLocal<TableState> state = CodepointTable.STATE;
        TableState item = state.get();
        if (item == null) {
            item = new TableState();
            state.set(item);
        }
        final ViewInfoHolder root = (MetadataList) this.metadata.root;
        final int offset = root.offset(6);
        if (offset != 0) {
            // Resolve the vector element at this.index, then its vtable
            final int position = offset + root.position;
            final int vectorStart = ((ByteBuffer) root.buffer).getInt(position) + position + 4;
            final int element = this.index * 4 + vectorStart;
            final int tablePosition = ((ByteBuffer) root.buffer).getInt(element) + element;
            final ByteBuffer buffer = (ByteBuffer) root.buffer;
            item.buffer = buffer;
            if (buffer != null) {
                item.position = tablePosition;
                // The first int of a table is a signed distance back to its vtable, and the vtable
                // starts with its own size as a short.
                final int vtable = item.vtable = tablePosition - buffer.getInt(tablePosition);
                item.vtableSize = ((ByteBuffer) item.buffer).getShort(vtable);
                return item;
            }
            item.position = 0;
            item.vtable = 0;
            item.vtableSize = 0;
        }
        return item;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        final ViewInfoHolder table = this.getItem();
        // The id is printed in hex, or 0 when slot 4 is absent.
        final int offset = table.offset(4);
        int i = 0;
        sb.append(Integer.toHexString(offset != 0 ? ((ByteBuffer) table.buffer).getInt(offset + table.position) : 0));
        sb.append(", codepoints:");
        final ViewInfoHolder codepoints = this.getItem();
        final int codepointsOffset = codepoints.offset(16);
        int count;
        if (codepointsOffset != 0) {
            final int position = codepointsOffset + codepoints.position;
            final int vectorPosition = ((ByteBuffer) codepoints.buffer).getInt(position) + position;
            // Without the +4 used in getCodepoint, this int is the vector's length prefix, which
            // gives the element count.
            count = ((ByteBuffer) codepoints.buffer).getInt(vectorPosition);
        } else {
            count = 0;
        }
        for (; i < count; i++) {
            sb.append(Integer.toHexString(this.getCodepoint(i)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
