/*
 * Binds the name field of FragmentSettingClassifyName to the et_name view and clears it on unbind.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrarex.app.R;

public class FragmentSettingClassifyName_ViewBinding implements Unbinder {
    private FragmentSettingClassifyName target;

    public FragmentSettingClassifyName_ViewBinding(FragmentSettingClassifyName target, View source) {
        this.target = target;

        // Throws if et_name is missing from the layout or is not an EditText.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentSettingClassifyName target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
    }
}
