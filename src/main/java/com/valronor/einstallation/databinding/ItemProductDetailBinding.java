/*
 * Declares the data binding type for the item_product_detail layout, exposing its
 * AppCompatImageView (ivIcon) and LinearLayoutCompat (ll). The class is abstract. Every static
 * inflate and bind method routes through ViewDataBinding, which picks the concrete binding for the
 * layout ID passed to it. The overloads that take no component fill in DataBindingUtil's default
 * component.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valronor.einstallation.R;

public abstract class ItemProductDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat ll;

  /**
   * The view references are supplied by the subclass after it has located them; this class only
   * stores them and forwards the component, root and field count to ViewDataBinding.
   */
  protected ItemProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, LinearLayoutCompat ll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ll = ll;
  }

  @NonNull
  public static ItemProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The four-argument overload is marked deprecated, so this overload is the intended entry
    // point; it supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_product_detail and returns its binding; the type argument only
    // fixes the return type of that call.
    return ViewDataBinding.<ItemProductDetailBinding>inflateInternal(inflater, R.layout.item_product_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attachment, so the root is returned detached.
    return ViewDataBinding.<ItemProductDetailBinding>inflateInternal(inflater, R.layout.item_product_detail, null, false, component);
  }

  public static ItemProductDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProductDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from item_product_detail, whose layout ID is passed so
    // the base class can pick the matching binding.
    return (ItemProductDetailBinding)bind(component, view, R.layout.item_product_detail);
  }
}
