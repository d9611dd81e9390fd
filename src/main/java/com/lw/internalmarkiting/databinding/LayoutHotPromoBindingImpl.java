/*
 * Binds a hot-promo count into layout_hot_promo: setPromoCount stores the number, raises a dirty
 * bit and schedules a rebind, and executeBindings later turns the number into text on the one
 * tagged text view. The frame and tv_hot_apps are only held for callers; nothing is written to
 * them, and there are no listeners.
 */
package com.lw.internalmarkiting.databinding;
import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LayoutHotPromoBindingImpl extends LayoutHotPromoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_hot_apps goes to slot 2 by its id; slots 0 and 1 come from binding tags.
        sViewsWithIds.put(R.id.tv_hot_apps, 2);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutHotPromoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root frame, the tagged count text and tv_hot_apps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutHotPromoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The only bound view: the count is written here as text.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set-up flag only; executeBindings tests 0x3, so the count is written on the
                // first pass.
                mDirtyFlags = 0x2L;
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
        if (BR.promoCount == variableId) {
            // The value is unboxed, so it must be a non-null Integer: null throws
            // NullPointerException and any other type ClassCastException.
            setPromoCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPromoCount(int PromoCount) {
        this.mPromoCount = PromoCount;
        synchronized(this) {
            // Flag 0x1 marks the count for rewriting on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.promoCount);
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
        // Flags are swapped out under the lock so a concurrent setPromoCount is kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int promoCount = mPromoCount;
        java.lang.String stringValueOfPromoCount = null;

        // Example: setPromoCount(7) writes "7"; before any set, mPromoCount is 0 and the first
        // pass writes "0".
        if ((dirtyFlags & 0x3L) != 0) {



                // read String.valueOf(promoCount)
                stringValueOfPromoCount = java.lang.String.valueOf(promoCount);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setText(stringValueOfPromoCount);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): promoCount
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
