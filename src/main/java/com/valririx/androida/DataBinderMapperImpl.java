/*
 * Resolves the app's two data-binding layouts to their binding classes. Each layout resource id is
 * first mapped to a local constant, and the root view's tag must name that layout or an exception
 * is thrown. The reverse lookups turn a layout tag into a resource id and a binding id into a
 * name. collectDependencies adds the mappers of the two libraries so their layouts can be resolved
 * too.
 */
package com.valririx.androida;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.valririx.androida.databinding.AlgoliaSearchItemBindingImpl;
import com.valririx.androida.databinding.FilterAttrOptionsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ALGOLIASEARCHITEM = 1;

  private static final int LAYOUT_FILTERATTROPTIONS = 2;

  /**
   * Unknown layout ids read back as 0 from a SparseIntArray, which is why callers test for a value
   * above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valririx.androida.R.layout.algolia_search_item, LAYOUT_ALGOLIASEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valririx.androida.R.layout.filter_attr_options, LAYOUT_FILTERATTROPTIONS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ALGOLIASEARCHITEM: {
          if("layout/algolia_search_item_0".equals(tag)) {
            return new AlgoliaSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for algolia_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERATTROPTIONS: {
          if("layout/filter_attr_options_0".equals(tag)) {
            return new FilterAttrOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_attr_options is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.algolia.instantsearch.DataBinderMapperImpl());
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/algolia_search_item_0", com.valririx.androida.R.layout.algolia_search_item);
      sKeys.put("layout/filter_attr_options_0", com.valririx.androida.R.layout.filter_attr_options);
    }
  }
}
