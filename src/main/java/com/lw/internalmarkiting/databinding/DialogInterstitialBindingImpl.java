/*
 * Concrete binding for dialog_interstitial. mapBindings fills six slots: slot 1 is the icon, 2 the
 * name text, 3 the developer-name text and 4 the button, all found by layout tag, and slot 5 is
 * ivClose, found through sViewsWithIds. Flag 0x1 marks a promoApp change and 0x2 a full rebind. A
 * pass refreshes the icon and texts on either bit and attaches the two listeners only on a full
 * rebind. Clicks read mPromoApp at click time: the developer name opens that developer's app list,
 * and the button reports the click and opens the store page.
 */
package com.lw.internalmarkiting.databinding;
import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class DialogInterstitialBindingImpl extends DialogInterstitialBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ivClose takes slot 5; with no card container in this layout, the icon sits at slot 1.
        sViewsWithIds.put(R.id.iv_close, 5);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DialogInterstitialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogInterstitialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = callbackArg_0 -> _internalCallbackOnClick(1, callbackArg_0);
        // Source 1 belongs to the developer-name text and source 2 to the button; both callbacks
        // are built once and reused.
        mCallback2 = callbackArg_0 -> _internalCallbackOnClick(2, callbackArg_0);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full rebind bit; both masks include it, so the first pass sets the listeners,
                // the icon and the texts.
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
        // Other ids, including BR.clickHandler, are refused because this layout has no handler
        // variable.
        if (BR.promoApp == variableId) {
            setPromoApp((com.lw.internalmarkiting.data.model.PromoApp) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPromoApp(@Nullable com.lw.internalmarkiting.data.model.PromoApp PromoApp) {
        // Raises 0x1 only, so the listeners stay and the icon and texts are refreshed.
        this.mPromoApp = PromoApp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.promoApp);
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
        java.lang.String promoAppIcon = null;
        java.lang.String promoAppName = null;
        java.lang.String promoAppAccountName = null;
        com.lw.internalmarkiting.data.model.PromoApp promoApp = mPromoApp;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null promoApp leaves the three strings null, which clears both texts and
                // passes a null address to the icon loader.
                if (promoApp != null) {
                    // read promoApp.icon
                    promoAppIcon = promoApp.getIcon();
                    // read promoApp.name
                    promoAppName = promoApp.getName();
                    // read promoApp.accountName
                    promoAppAccountName = promoApp.getAccountName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.mboundView3.setOnClickListener(mCallback1);
            // Example: after setPromoApp the flags are 0x1, so 0x1 & 0x2 is 0 and the listeners
            // are skipped, while 0x1 & 0x3 is 0x1 and the views are refreshed.
            this.mboundView4.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            PromoIconAdapter.loadIcon(this.mboundView1, promoAppIcon);
            this.mboundView2.setText(promoAppName);
            this.mboundView3.setText(promoAppAccountName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mPromoApp once into a local, so the null check and the call use the same
        // object.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // promoApp != null
                boolean promoAppJavaLangObjectNull = false;
                // promoApp
                com.lw.internalmarkiting.data.model.PromoApp promoApp = mPromoApp;

                promoAppJavaLangObjectNull = (promoApp) != (null);
                // With no promo set, the click does nothing.
                if (promoAppJavaLangObjectNull) {


                    // Opens the app list for the promo's developer name, which PromoApp
                    // URL-encodes.
                    promoApp.onAccountNameClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // promoApp != null
                boolean promoAppJavaLangObjectNull = false;
                // promoApp
                com.lw.internalmarkiting.data.model.PromoApp promoApp = mPromoApp;

                promoAppJavaLangObjectNull = (promoApp) != (null);
                if (promoAppJavaLangObjectNull) {


                    // PromoApp.onClick reports the click and then opens the store page, so one tap
                    // does both.
                    promoApp.onClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): promoApp
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
