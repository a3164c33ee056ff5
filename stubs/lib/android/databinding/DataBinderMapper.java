/*
 * What the data-binding compiler would generate for this app (there is no Gradle build here): the mapper from
 * the app's data-binding layouts to their binding classes, which the data-binding runtime's DataBindingUtil creates.
 */
package android.databinding;

import android.view.View;

import com.uh.medicine.BR;
import com.uh.medicine.R;
import com.uh.medicine.databinding.ActivitySkinSettingBinding;
import com.uh.medicine.databinding.HeaderSkinLibBinding;
import com.uh.medicine.databinding.SkinLibItemBinding;

class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_skin_setting:
                return ActivitySkinSettingBinding.bind(view, bindingComponent);
            case R.layout.header_skin_lib:
                return HeaderSkinLibBinding.bind(view, bindingComponent);
            case R.layout.skin_lib_item:
                return SkinLibItemBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /** No layout of the app has a merge root. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if ("layout/activity_skin_setting_0".equals(tag)) {
            return R.layout.activity_skin_setting;
        }
        if ("layout/header_skin_lib_0".equals(tag)) {
            return R.layout.header_skin_lib;
        }
        if ("layout/skin_lib_item_0".equals(tag)) {
            return R.layout.skin_lib_item;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return id == BR._all ? "_all" : null;
    }
}
