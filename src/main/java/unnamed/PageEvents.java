/*
 * Callbacks for page selection, scroll progress and scroll-state changes.
 */
package unnamed;

public interface PageEvents {
    public void onPageSelected(int position);
    public void onPageScrolled(int position, float offset);
    public void onPageScrollStateChanged(int state);
}
