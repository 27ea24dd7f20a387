/*
 * Declares the data-binding class for the fragment_market_car layout, exposing its back container,
 * toolbar and title text. Each inflate and bind overload without a component argument fetches
 * DataBindingUtil's default component and delegates to the deprecated overload that takes one.
 * That overload calls into ViewDataBinding to inflate or bind the layout.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valronor.einstallation.R;

public abstract class FragmentMarketCarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat linearBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Abstract with a protected constructor, so code outside subclasses and this package gets
   * instances only from the static inflate and bind methods; _localFieldCount goes to the
   * superclass unchanged.
   */
  protected FragmentMarketCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat linearBack, Toolbar toolbar, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearBack = linearBack;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentMarketCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMarketCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal receives root and attachToRoot along with the layout ID, so attaching is
    // left to the inflater rather than done by hand as in the ViewBinding classes above.
    return ViewDataBinding.<FragmentMarketCarBinding>inflateInternal(inflater, R.layout.fragment_market_car, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMarketCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMarketCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and false, so the result is detached.
    return ViewDataBinding.<FragmentMarketCarBinding>inflateInternal(inflater, R.layout.fragment_market_car, null, false, component);
  }

  @NonNull
  public static FragmentMarketCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMarketCarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding's bind which layout the view belongs to, and its result
    // is cast to this type.
    return (FragmentMarketCarBinding)bind(component, view, R.layout.fragment_market_car);
  }
}
