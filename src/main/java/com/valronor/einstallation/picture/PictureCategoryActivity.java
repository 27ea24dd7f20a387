/*
 * Shows the picture-category screen: onCreate inflates the generated view binding, sets its root
 * as the content view, and keeps both the binding and the activity itself as fields for later use.
 */
package com.valronor.einstallation.picture;

import android.content.Context;
import android.os.Bundle;

import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.databinding.ActivityPictureCategoryBinding;

public class PictureCategoryActivity extends BaseActivity {
    private ActivityPictureCategoryBinding binding;
    private String userID;
    private Context currentContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before setContentView, because its root view is what gets
        // installed.
        binding = ActivityPictureCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = this;

    }
}
