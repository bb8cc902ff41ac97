/*
 * Holds the binding for a view built from the item_magazine layout, whose only bound child is the
 * ImageView kept in image. Callers get an instance through inflate, which goes via DataBindingUtil
 * or inflates without a parent and then calls bind. They can also call bind on an existing view
 * whose tag must match the layout. Construction maps the view, clears its tag, records the binding
 * on the root and requests a first pass; since no variables exist, that pass only resets the dirty
 * flags.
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

public class ItemMagazineBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    /**
     * -1L sets all bits so a fresh binding counts as pending; hasPendingBindings reports true
     * until executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;
    public final ImageView image;
    
    public ItemMagazineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[0];
        // The mapped view's tag is set to null once found, so that tag is free for other use.
        this.image.setTag(null);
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
            // variableSet is never changed, so every id gets false back.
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
            // Read and clear happen under one lock, so an invalidateAll running at the same time
            // cannot slip in between them and be lost.
            mDirtyFlags = 0;
        }
    }
    
    public static ItemMagazineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMagazineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMagazineBinding>inflate(inflater, R.layout.item_magazine, root, attachToRoot, bindingComponent);
    }
    public static ItemMagazineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMagazineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.item_magazine, null, false), bindingComponent);
    }
    public static ItemMagazineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMagazineBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_magazine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMagazineBinding(bindingComponent, view);
    }
}
