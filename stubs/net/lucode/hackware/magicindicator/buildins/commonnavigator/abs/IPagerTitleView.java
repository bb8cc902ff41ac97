// Stand-in for the MagicIndicator library's IPagerTitleView: written from this app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title of a CommonNavigator. Implementations must be View subclasses; the navigator
 * lays them out in a row and tells each whether it is the selected one.
 */
public interface IPagerTitleView {

    /**
     * This title (at {@code index} of {@code totalCount}) became the selected one.
     */
    void onSelected(int index, int totalCount);

    /**
     * This title (at {@code index} of {@code totalCount}) is not the selected one.
     */
    void onDeselected(int index, int totalCount);
}
