/*
 * Resolves data-binding classes for the library's ten layouts. getDataBinder turns a layout
 * resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP and checks that the root
 * view's tag names the same layout. It then constructs the matching binding class. getLayoutId
 * does the reverse lookup from tag to resource id, and convertBrIdToString maps binding variable
 * ids to their names. collectDependencies chains the base-adapters mapper so that its layouts can
 * also be resolved.
 */
package com.lw.internalmarkiting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lw.internalmarkiting.databinding.ActivityExitBindingImpl;
import com.lw.internalmarkiting.databinding.ActivityHotAppsBindingImpl;
import com.lw.internalmarkiting.databinding.ActivityInterstitialBindingImpl;
import com.lw.internalmarkiting.databinding.DialogInterstitialBindingImpl;
import com.lw.internalmarkiting.databinding.DialogStartPromoBindingImpl;
import com.lw.internalmarkiting.databinding.ExitPromoBindingImpl;
import com.lw.internalmarkiting.databinding.ItemNavAdBindingImpl;
import com.lw.internalmarkiting.databinding.ItemPromoAppBindingImpl;
import com.lw.internalmarkiting.databinding.LayoutHotPromoBindingImpl;
import com.lw.internalmarkiting.databinding.LayoutInternalPromoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key. Zero
   * therefore means the layout does not belong to this mapper, which is checked in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYEXIT = 1;

  private static final int LAYOUT_ACTIVITYHOTAPPS = 2;

  private static final int LAYOUT_ACTIVITYINTERSTITIAL = 3;

  private static final int LAYOUT_DIALOGINTERSTITIAL = 4;

  private static final int LAYOUT_DIALOGSTARTPROMO = 5;

  private static final int LAYOUT_EXITPROMO = 6;

  private static final int LAYOUT_ITEMNAVAD = 7;

  private static final int LAYOUT_ITEMPROMOAPP = 8;

  private static final int LAYOUT_LAYOUTHOTPROMO = 9;

  private static final int LAYOUT_LAYOUTINTERNALPROMO = 10;

  /**
   * The capacity of 10 matches the ten layouts registered below. A new layout needs an entry here,
   * a case in getDataBinder and a key in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exit, LAYOUT_ACTIVITYEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hot_apps, LAYOUT_ACTIVITYHOTAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_interstitial, LAYOUT_ACTIVITYINTERSTITIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_interstitial, LAYOUT_DIALOGINTERSTITIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_start_promo, LAYOUT_DIALOGSTARTPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exit_promo, LAYOUT_EXITPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nav_ad, LAYOUT_ITEMNAVAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_promo_app, LAYOUT_ITEMPROMOAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hot_promo, LAYOUT_LAYOUTHOTPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_internal_promo, LAYOUT_LAYOUTINTERNALPROMO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.item_nav_ad looks up to 7, so the view's tag must equal
    // "layout/item_nav_ad_0" and an ItemNavAdBindingImpl is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not a miss, so it throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEXIT: {
          // A tag naming a different layout throws IllegalArgumentException with the received tag,
          // rather than building a binding on the wrong view tree.
          if ("layout/activity_exit_0".equals(tag)) {
            return new ActivityExitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOTAPPS: {
          if ("layout/activity_hot_apps_0".equals(tag)) {
            return new ActivityHotAppsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_hot_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERSTITIAL: {
          if ("layout/activity_interstitial_0".equals(tag)) {
            return new ActivityInterstitialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_interstitial is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINTERSTITIAL: {
          if ("layout/dialog_interstitial_0".equals(tag)) {
            return new DialogInterstitialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_interstitial is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTARTPROMO: {
          if ("layout/dialog_start_promo_0".equals(tag)) {
            return new DialogStartPromoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_start_promo is invalid. Received: " + tag);
        }
        case  LAYOUT_EXITPROMO: {
          if ("layout/exit_promo_0".equals(tag)) {
            return new ExitPromoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for exit_promo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAVAD: {
          if ("layout/item_nav_ad_0".equals(tag)) {
            return new ItemNavAdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_nav_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROMOAPP: {
          if ("layout/item_promo_app_0".equals(tag)) {
            return new ItemPromoAppBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_promo_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOTPROMO: {
          if ("layout/layout_hot_promo_0".equals(tag)) {
            return new LayoutHotPromoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_hot_promo is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINTERNALPROMO: {
          if ("layout/layout_internal_promo_0".equals(tag)) {
            return new LayoutInternalPromoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_internal_promo is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids that are not in the table give null, which tells the caller that this mapper has
    // no binding for them.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not recognised.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/exit_promo_0" gives R.layout.exit_promo. Any other string misses the map
    // and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 6.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is the only dependency, so the result list is sized to 1.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tables are held in nested classes, so each is filled only when its class is first used, by
   * convertBrIdToString or getLayoutId.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0, "_all", is the binding id used to refer to every variable at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "clickHandler");
      sKeys.put(3, "promoApp");
      sKeys.put(4, "promoCount");
      sKeys.put(5, "showVideoAd");
      sKeys.put(6, "startPromo");
    }
  }

  /**
   * The keys must match the tag strings checked in getDataBinder, or getLayoutId and getDataBinder
   * will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_exit_0", com.lw.internalmarkiting.R.layout.activity_exit);
      sKeys.put("layout/activity_hot_apps_0", com.lw.internalmarkiting.R.layout.activity_hot_apps);
      sKeys.put("layout/activity_interstitial_0", com.lw.internalmarkiting.R.layout.activity_interstitial);
      sKeys.put("layout/dialog_interstitial_0", com.lw.internalmarkiting.R.layout.dialog_interstitial);
      sKeys.put("layout/dialog_start_promo_0", com.lw.internalmarkiting.R.layout.dialog_start_promo);
      sKeys.put("layout/exit_promo_0", com.lw.internalmarkiting.R.layout.exit_promo);
      sKeys.put("layout/item_nav_ad_0", com.lw.internalmarkiting.R.layout.item_nav_ad);
      sKeys.put("layout/item_promo_app_0", com.lw.internalmarkiting.R.layout.item_promo_app);
      sKeys.put("layout/layout_hot_promo_0", com.lw.internalmarkiting.R.layout.layout_hot_promo);
      sKeys.put("layout/layout_internal_promo_0", com.lw.internalmarkiting.R.layout.layout_internal_promo);
    }
  }
}
