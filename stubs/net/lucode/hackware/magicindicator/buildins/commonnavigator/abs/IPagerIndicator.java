// Stand-in for the MagicIndicator library's IPagerIndicator: written from this app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The mark a CommonNavigator shows for the selected tab. Implementations must be View
 * subclasses; the navigator lays the indicator over the whole row of titles, so the titles'
 * left and right edges are in the indicator's own coordinates.
 */
public interface IPagerIndicator {

    /**
     * The given title view is now the selected one.
     */
    void onTitleSelected(View title);
}
