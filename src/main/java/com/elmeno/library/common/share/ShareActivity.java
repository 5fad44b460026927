/*
 * Shows the app's icon and four share buttons, each of which sends the app's link as plain text.
 * Three of them target a specific app, and one lets the system choose the app. The theme, icon,
 * name and links arrive as launch extras. onCreate applies the theme before the activity is
 * created, binds the views, sets up the toolbar, and only then reads the extras that fill those
 * views.
 */
package com.elmeno.library.common.share;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.elmeno.library.common.R;
import com.elmeno.library.common.util.ThemeResolver;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private AppCompatImageView appIcon;
    private LinearLayout facebookButton;
    private LinearLayout googleButton;
    private LinearLayout whatsappButton;
    private LinearLayout moreButton;
    private String appName;
    private String appLink;
    private String facebookAppLink;
    private String appImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = ThemeResolver.getThemeResource(this, intent.getStringExtra
                ("app_theme"));
        // The theme must be set before super.onCreate and setContentView so the window and the
        // inflated layout use it.
        setTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // bindViews must come first, because setupToolbar uses toolbar and readIntentExtras sets
        // the image on appIcon.
        bindViews();
        setupToolbar();
        readIntentExtras();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The title, up navigation and title colour depend on the action bar installed above; if
        // it is null the toolbar keeps its defaults.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.share_with_your_friends);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appIcon = (AppCompatImageView) findViewById(R.id.appIcon);
        facebookButton = (LinearLayout) findViewById(R.id.facebook);
        googleButton = (LinearLayout) findViewById(R.id.google);
        whatsappButton = (LinearLayout) findViewById(R.id.whatsapp);
        moreButton = (LinearLayout) findViewById(R.id.more);
        setClickListeners();
    }

    private void setClickListeners() {
        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        // This is the icon's resource id, and it is -1 when the extra is absent.
        int appIconResource = intent.getIntExtra("drawable_id", -1);
        Drawable appIconDrawable = ContextCompat.getDrawable(this, appIconResource);
        appName = intent.getStringExtra("app_name");
        // The device language code, such as "fr", is appended with no separator, so a link ending
        // in "hl=" becomes "...hl=fr".
        appLink = intent.getStringExtra("app_link") + getResources()
                .getConfiguration().locale.getLanguage();
        facebookAppLink = intent.getStringExtra("facebook_app_link");
        appImage = intent.getStringExtra("app_image");
        appIcon.setImageDrawable(appIconDrawable);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; only the four buttons registered in
        // setClickListeners reach here, and an unknown id does nothing.
        if (view.getId() == R.id.facebook) {
            shareFacebook();
        } else if (view.getId() == R.id.google) {
            shareGoogle();
        } else if (view.getId() == R.id.whatsapp) {
            shareWhatsapp();
        } else if (view.getId() == R.id.more) {
            shareApp();
        }
    }

    private void shareApp() {
        // No package is set, so the system picks the receiving app or asks the user to pick one.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // With this flag, the receiving activity does not stay in this task once the task is
        // reset.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, appLink);
        startActivity(sendIntent);
    }

    private void shareFacebook() {
        // Falls back to the language-suffixed appLink when no Facebook link was passed.
        shareWith("com.facebook.katana", facebookAppLink != null ? facebookAppLink : appLink);
    }

    private void shareWhatsapp() {
        shareWith("com.whatsapp", appLink);
    }

    private void shareGoogle() {
        shareWith("com.google.android.apps.plus", appLink);
    }

    /**
     * Sends the link to the given app; when that app isn't installed, the chooser offers every
     * app that takes text.
     */
    private void shareWith(String packageName, String link) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        // Restricts the intent to the one app; resolveActivity then tells whether that app is
        // installed and accepts plain text.
        sendIntent.setPackage(packageName);
        if (sendIntent.resolveActivity(getPackageManager()) == null) {
            // The package must be cleared first, otherwise the chooser would still be limited to
            // the missing app.
            sendIntent.setPackage(null);
            sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_with_your_friends));
        }
        startActivity(sendIntent);
    }
}
