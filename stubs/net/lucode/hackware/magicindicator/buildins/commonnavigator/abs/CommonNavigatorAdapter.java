// Stand-in for the MagicIndicator library's CommonNavigatorAdapter: written from this app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Supplies the tab titles and the selected-tab indicator of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * Makes the navigators using this adapter rebuild their tabs.
     */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /**
     * Called by the navigator given this adapter, to hear of {@link #notifyDataSetChanged()}.
     */
    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }
}
