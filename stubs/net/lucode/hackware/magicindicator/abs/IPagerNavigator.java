// Stand-in for the MagicIndicator library's navigator interface: written from this app's calls.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows: a tab strip, a row of dots, and so on.
 * <p>
 * An implementation must be an {@link android.view.View} subclass: {@code
 * MagicIndicator.setNavigator} adds the navigator itself as the indicator's only child, filling
 * it (MATCH_PARENT both ways). The indicator then forwards the page events of the ViewPager it is
 * bound to (through {@code ViewPagerHelper.bind}) to the three methods below, with the arguments
 * of {@code ViewPager.OnPageChangeListener}. Nothing else is called; until the first
 * {@link #onPageSelected} the navigator shows page 0 as selected.
 */
public interface IPagerNavigator {

    /**
     * The pager is scrolling: {@code position} is the page on the left of the visible area,
     * {@code positionOffset} (0 to 1) and {@code positionOffsetPixels} how far it has moved to
     * the next page.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * The page at {@code position} became the selected one.
     */
    void onPageSelected(int position);

    /**
     * The pager's scroll state changed to one of {@code ViewPager.SCROLL_STATE_IDLE},
     * {@code SCROLL_STATE_DRAGGING} or {@code SCROLL_STATE_SETTLING}.
     */
    void onPageScrollStateChanged(int state);
}
