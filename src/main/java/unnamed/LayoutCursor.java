/*
 * Holds the state of one layout pass and hands out views one position at a time. They come from
 * scrapList when it is set, otherwise from the recycler, with currentPosition stepping by
 * itemDirection.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class LayoutCursor {
    // Moves currentPosition to the nearest scrap view ahead in itemDirection, or -1 if there is none
    public final void setPositionFromNearest(View focusedBeforeLayout) {
        // Views equal to the excluded one, or whose lp.a.i() is true, are skipped; a distance of 0
        // ends the search early. With currentPosition 5, itemDirection -1 and scrap positions 3, 4
        // and 7, the distances are 2, 1 and -2, so 4 is chosen.
        int positionDelta = Integer.MAX_VALUE;
        View closest = null;
        int itemCount = scrapList.size();
        int i = 0;
        while (true) {
            if (i >= itemCount) {
                break;
            }
            View attachedView = ((fr0) scrapList.get(i)).a;
            pq0 lp = (pq0) attachedView.getLayoutParams();
            if (attachedView == focusedBeforeLayout || lp.a.i()) {
                i++;
            } else {
                int distance = (lp.a.c() - currentPosition) * itemDirection;
                if (distance >= 0 && distance < positionDelta) {
                    positionDelta = distance;
                    closest = attachedView;
                    if (distance == 0) {
                        break;
                    } else {
                        i++;
                    }
                } else {
                    i++;
                }
            }
        }
        if (closest == null) {
            currentPosition = -1;
        } else {
            currentPosition = ((pq0) closest.getLayoutParams()).a.c();
        }
    }

    /**
     * With a scrap list, only an exact position match is returned, and currentPosition then moves
     * to the nearest other scrap view; null means there is no match. Without a scrap list, the
     * recycler supplies the view and currentPosition moves one step.
     */
    public final View nextViewForPosition(wq0 recycler) {
        List list = scrapList;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                View view = ((fr0) scrapList.get(i)).a;
                pq0 lp = (pq0) view.getLayoutParams();
                if (!lp.a.i() && currentPosition == lp.a.c()) {
                    setPositionFromNearest(view);
                    return view;
                }
            }
            return null;
        }
        View next = recycler.d(currentPosition);
        currentPosition += itemDirection;
        return next;
    }

    public int availableSpace;
    public boolean hasPending;
    public int extraSpace;
    public int currentPosition;
    public int itemDirection;
    public int startOffset;
    public int endOffset;
    public int scrollingOffset;
    public int layoutDirection;
    public int itemCount;
    /**
     * When set, nextViewForPosition reads only from this list and never calls the recycler.
     */
    public List scrapList;
    public boolean recycle;
}
