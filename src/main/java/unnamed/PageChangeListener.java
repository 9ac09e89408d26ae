/*
 * No-op page selection and scroll callbacks; subclasses must implement scroll-state changes.
 */
package unnamed;

public abstract class PageChangeListener {
    public void onPageSelected(int position) {}

    public void onPageScrolled(int position, float offset, int offsetPixels) {}

    public abstract void onPageScrollStateChanged(int state);
}
