package com.elmeno.library.common.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.elmeno.library.common.R;
import com.elmeno.library.common.util.ThemeResolver;

/**
 * About screen: the app's name and version and the licences of the libraries it uses. Extras:
 * "app_theme" (theme name, as in ThemeResolver), "version_code" (the version shown) and
 * "licences" (which licence text: the string "licences_" followed by this key).
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        setTheme(ThemeResolver.getThemeResource(this, intent.getStringExtra("app_theme")));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.aboutVersion)).setText(
                getString(R.string.about_version, intent.getStringExtra("version_code")));
        int licences = getResources().getIdentifier("licences_" + intent.getStringExtra("licences"),
                "string", getPackageName());
        if (licences != 0) {
            ((TextView) findViewById(R.id.aboutLicences)).setText(licences);
        }
    }
}
