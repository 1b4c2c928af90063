/*
 * Data-binding holder for the change-country layout. It keeps typed references to two buttons, a
 * RecyclerView and three text views. Its static inflate builds the layout through ViewDataBinding
 * with the default binding component.
 */
package app.core.common.shared.support.misc;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChangeCountryNonServiceableBinding extends ViewDataBinding {
  public final AppCompatButton cancelButton;

  public final AppCompatButton confirmButton;

  public final RecyclerView countryList;

  public final AppCompatTextView footerText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  public ChangeCountryNonServiceableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton cancelButton, AppCompatButton confirmButton,
      RecyclerView countryList, AppCompatTextView footerText, AppCompatTextView subtitleText,
      AppCompatTextView titleText) {
    // ViewDataBinding receives the component as a plain Object, plus the count of local fields it
    // observes. The view references are then stored exactly as passed in.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.countryList = countryList;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Inflates with no parent and attachToParent set to false, so the caller must add the returned
   * root view itself. The cast relies on the layout resource producing this binding type.
   */
  public static ChangeCountryNonServiceableBinding inflate(LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return (ChangeCountryNonServiceableBinding) ViewDataBinding.inflateInternal(inflater,
        LayoutResources.layout_change_country_non_servicable_country, null, false, component);
  }
}
