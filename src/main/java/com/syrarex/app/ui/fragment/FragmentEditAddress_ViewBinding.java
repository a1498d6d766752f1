/*
 * Binds the eleven address form views into FragmentEditAddress's fields and makes the ll_count
 * container call the fragment's no-argument onClick, which opens the country picker. The
 * constructor binds everything at once. unbind clears the fields and detaches the click listener,
 * and it may run only once.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentEditAddress_ViewBinding implements Unbinder {
  private FragmentEditAddress target;

  /**
   * The ll_count view has no field in the fragment. This reference is the only one unbind can use
   * to remove its listener.
   */
  private View viewLlCount;

  /**
   * Every lookup throws if its id is missing from source or has the wrong type, so binding needs
   * all eleven views plus ll_count to be present.
   */
  public FragmentEditAddress_ViewBinding(final FragmentEditAddress target, View source) {
    this.target = target;

    View view;
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etSheng = Utils.findRequiredViewAsType(source, R.id.et_sheng, "field 'etSheng'", EditText.class);
    target.etYouzheng = Utils.findRequiredViewAsType(source, R.id.et_youzheng, "field 'etYouzheng'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etStree = Utils.findRequiredViewAsType(source, R.id.et_stree, "field 'etStree'", EditText.class);
    target.etStreeNumber = Utils.findRequiredViewAsType(source, R.id.et_stree_number, "field 'etStreeNumber'", EditText.class);
    target.etMoreAddress = Utils.findRequiredViewAsType(source, R.id.et_more_address, "field 'etMoreAddress'", EditText.class);
    // Only looked up, not cast, because the view just needs a click listener and is not stored in
    // the fragment.
    view = Utils.findRequiredView(source, R.id.ll_count, "method 'onClick'");
    viewLlCount = view;
    // The debouncing listener drops a click that arrives while a previous click is still being
    // handled, so a double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the fragment's no-argument onClick, so the clicked view is not passed along.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentEditAddress target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.tvCountry = null;
    target.etMobile = null;
    target.etTel = null;
    target.etSheng = null;
    target.etYouzheng = null;
    target.etCity = null;
    target.etStree = null;
    target.etStreeNumber = null;
    target.etMoreAddress = null;

    // Removing the listener keeps ll_count from holding the fragment after unbind.
    viewLlCount.setOnClickListener(null);
    viewLlCount = null;
  }
}
