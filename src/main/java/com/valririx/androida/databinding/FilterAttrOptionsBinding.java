/*
 * Declares the typed holder for the filter attribute options layout, exposing its title TextView
 * and its RecyclerView of options as final fields. Instances come from the static inflate or bind
 * factories, which pass R.layout.filter_attr_options and a binding component to ViewDataBinding.
 * FilterAttrOptionsBindingImpl fills the fields.
 */
package com.valririx.androida.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valririx.androida.R;

@SuppressWarnings("ALL")
public abstract class FilterAttrOptionsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listFilterAttributeOptions;

  @NonNull
  public final TextView tvAttributeTitle;

  /**
   * Called only by the subclass with views already cast from the mapped array; the subclass passes
   * 0 as the local field count because the layout observes nothing.
   */
  protected FilterAttrOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listFilterAttributeOptions, TextView tvAttributeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listFilterAttributeOptions = listFilterAttributeOptions;
    this.tvAttributeTitle = tvAttributeTitle;
  }

  /**
   * Inflates with the default component; when attachToRoot is false the parent only supplies
   * layout params.
   */
  @NonNull
  public static FilterAttrOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterAttrOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FilterAttrOptionsBinding>inflateInternal(inflater, R.layout.filter_attr_options, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, for callers that attach the root later.
   */
  @NonNull
  public static FilterAttrOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterAttrOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FilterAttrOptionsBinding>inflateInternal(inflater, R.layout.filter_attr_options, null, false, component);
  }

  /**
   * Binds an existing view of filter_attr_options rather than inflating a new one.
   */
  public static FilterAttrOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base result, so the view must come from this layout.
   */
  @Deprecated
  public static FilterAttrOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FilterAttrOptionsBinding)bind(component, view, R.layout.filter_attr_options);
  }
}
