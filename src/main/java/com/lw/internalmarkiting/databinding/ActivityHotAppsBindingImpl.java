/*
 * Concrete binding for activity_hot_apps. No view has an id map entry, so mapBindings finds the
 * one bound view, the RecyclerView in slot 1, by its layout tag. Dirty flags are 0x1 for adapter,
 * 0x2 for showVideoAd and 0x4 for a full rebind. Each setter raises its bit, notifies observers
 * and schedules executeBindings, which hands mAdapter to the RecyclerView when bit 0x1 or 0x4 is
 * set.
 */
package com.lw.internalmarkiting.databinding;
import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ActivityHotAppsBindingImpl extends ActivityHotAppsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityHotAppsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityHotAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        // Clearing the tag that mapBindings used leaves the view's tag free.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x5 mask in executeBindings, so the first pass always sets
                // the adapter, even a null one.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            // A value that is not an Adapter throws ClassCastException.
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.showVideoAd == variableId) {
            // The Boolean is unboxed, so a null value throws NullPointerException.
            setShowVideoAd((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that adapter changed;
        // requestRebind then schedules the pass instead of running it at once.
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    public void setShowVideoAd(boolean ShowVideoAd) {
        this.mShowVideoAd = ShowVideoAd;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showVideoAd);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setAdapter alone the flags are 0x1 and 0x1 & 0x5 is 0x1, so the adapter
        // is pushed; after setShowVideoAd alone 0x2 & 0x5 is 0, so the list is left as it is.
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView1.setAdapter(adapter);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): showVideoAd
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
