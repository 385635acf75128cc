package com.pritatra.newslibrary.ui.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.util.UserPreferencesUtils;

/**
 * Base of every screen. It applies the theme the user chose (light or dark) before the content
 * view is created.
 */
public class AppCompactBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, or the window keeps the manifest theme.
        if (UserPreferencesUtils.getTheme(this) == Constants.DARK_THEME) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
    }
}
