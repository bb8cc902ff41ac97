/*
 * Wraps a view inflated from the item_magazine_banner layout and exposes its single ImageView as
 * the public field image. The static inflate overloads either hand the layout to DataBindingUtil,
 * optionally with a parent, or inflate it detached and pass the result to bind. bind checks the
 * root's tag before calling the constructor. The constructor maps the one view, tags the root with
 * this binding and marks everything dirty. No variable is ever accepted, so a binding pass only
 * reads and clears the dirty flags.
 */
package com.belmetia.mit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmetia.mit.R;

public class ItemMagazineBannerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    /**
     * Nonzero means a binding pass is pending; it starts with every bit set and is read and
     * written only while holding this object's lock.
     */
    private long mDirtyFlags = -1L;
    public final ImageView image;
    
    public ItemMagazineBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot is requested and the include and id tables are null, so the only bound view
        // ends up at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[0];
        this.image.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // later.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
            return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static ItemMagazineBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMagazineBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMagazineBannerBinding>inflate(inflater, R.layout.item_magazine_banner, root, attachToRoot, bindingComponent);
    }
    public static ItemMagazineBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMagazineBannerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_magazine_banner, null, false), bindingComponent);
    }
    public static ItemMagazineBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMagazineBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A detached inflate or an outside caller can pass any view; one without this layout's
        // tag, a null tag included, is rejected with a RuntimeException instead of being bound.
        if (!"layout/item_magazine_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMagazineBannerBinding(bindingComponent, view);
    }
}
