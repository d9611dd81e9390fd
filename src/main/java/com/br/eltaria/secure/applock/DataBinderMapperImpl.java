/*
 * Maps data-binding ids for this module: it names binding variable ids, resolves layout tags and
 * lists two dependency mappers. Its own layout tables are empty, so both getDataBinder overloads
 * return null for every layout id and getLayoutId returns 0 for every tag. Only
 * convertBrIdToString yields values, for ids 0 to 6.
 */
package com.br.eltaria.secure.applock;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Nested holder class, so the table is built the first time convertBrIdToString touches it;
     * SparseArray.get returns null for ids outside 0 to 6.
     */
    private static class BrIdNameMap {
        static final SparseArray<String> brIdNames = new SparseArray<>(7);

        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "adapter");
            brIdNames.put(2, "clickHandler");
            brIdNames.put(3, "promoApp");
            brIdNames.put(4, "promoCount");
            brIdNames.put(5, "showVideoAd");
            brIdNames.put(6, "startPromo");
        }
    }

    private static class LayoutIdMap {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        // The data-binding framework also consults these mappers for layouts this one does not
        // know.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.lw.internalmarkiting.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The empty SparseIntArray returns 0 for every key, so the tag check is never met and the
        // call ends in null.
        if (emptyIntArray.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    // This module has no bound layouts of its own.
    private static final SparseIntArray emptyIntArray = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays return null before views[0] is read, so no index error can occur.
        if (views == null || views.length == 0) {
            return null;
        }
        if (emptyIntArray.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The map is empty, so any non-null tag also falls through to 0.
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal != null ? tmpVal.intValue() : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BrIdNameMap.brIdNames.get(localId);
    }
}
