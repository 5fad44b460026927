/*
 * Collects an email address, a message and a feedback type, checks them, and passes them to a
 * FeedbackSubmitter, which reports back through the FeedbackListener callbacks on this activity.
 * The send button runs the validation. On success it shows a progress dialog and calls the
 * submitter. On failure each bad field gets an inline error. The theme and app name come from
 * launch extras and are read before the layout is inflated.
 */
package com.elmeno.library.common.feedback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.elmeno.library.common.R;
import com.elmeno.library.common.util.ThemeResolver;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, FeedbackListener {

    private EditText emailEditText, problemEditText;
    /**
     * Closes the progress dialog. It is kept in a field so onDestroy can interrupt it, and it
     * stays null until the first send.
     */
    Thread sendThread;
    private FeedbackSender presenter;
    private String appName;
    private RadioGroup typeGroup;
    private Button sendButton;
    /**
     * 0 when the error option is checked and 1 for any other choice; it stays 0 until the group
     * reports a change.
     */
    private int feedbackType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the theme from the "theme" extra, so it has to run before setContentView
        // inflates the layout.
        readIntentExtras();
        setContentView(R.layout.activity_feedback);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle(getString(R.string.feedback_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The activity itself is the listener, so the outcome arrives in onFeedbackSuccess or
        // onFeedbackFail below.
        presenter = new FeedbackSubmitter(this, appName);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        problemEditText = (EditText) findViewById(R.id.problemEditText);
        typeGroup = (RadioGroup) findViewById(R.id.typeGroup);
        typeGroup.setOnCheckedChangeListener(this);
        sendButton = (Button) findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is required and the email must be a valid address.
                List<EditText> errors = new ArrayList<>();
                // Both checks always run, so the email and the message can be flagged in the same
                // tap.
                if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText()).matches()) {
                    errors.add(emailEditText);
                }
                // Trimming means a message of only spaces counts as empty.
                if (TextUtils.isEmpty(problemEditText.getText().toString().trim())) {
                    errors.add(problemEditText);
                }
                if (errors.isEmpty()) {
                    onValidationSucceeded();
                } else {
                    onValidationFailed(errors);
                }
            }
        });
    }

    public void sendFeedback() {


        // The dialog is indeterminate and cancelable with back; it is closed by the thread below
        // or by the user, not by the listener callbacks.
        final ProgressDialog dialog = ProgressDialog.show(this, getString(R
                .string.please_wait), getString(R.string.send_feedback), true);
        dialog.setCancelable(true);
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits ten seconds (10 * 1000 ms); an interrupt from onDestroy ends the wait
                    // early and the catch swallows it, so dismiss still runs.
                    Thread.sleep(10 * 1000);
                } catch (Exception ignored) {
                }
                dialog.dismiss();
            }
        });
        sendThread.start();
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        appName = intent.getStringExtra("app_name");
        String theme = intent.getStringExtra("theme");
        // An unknown or missing theme name falls back to the yellow theme.
        setTheme(ThemeResolver.getThemeResource(this, theme));
    }

    @Override
    public void onFeedbackSuccess() {
        Toast.makeText(this, R.string.feedback_success, Toast.LENGTH_SHORT).show();
        // Closes the form only on success; the fail path keeps it open with the entered text so
        // the user can send again.
        finish();
    }

    @Override
    public void onFeedbackFail() {
        Toast.makeText(this, R.string.feedback_fail, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendThread != null) {
            sendThread.interrupt();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.errorRadio) {
            feedbackType = 0;
        } else {
            feedbackType = 1;
        }
    }

    public void onValidationFailed(List<EditText> errors) {
        for (EditText field : errors) {
            // Only the email field gets the invalid-email text; any other field in the list gets
            // the empty-message text.
            field.setError(getString(field == emailEditText
                    ? R.string.feedback_invalid_email : R.string.feedback_empty_message));
        }
    }

    public void onValidationSucceeded() {
        // The dialog is shown before the submitter is called, so it is already up when the request
        // starts.
        sendFeedback();
        presenter.submit(emailEditText.getText().toString(), problemEditText.getText().toString(),
                feedbackType);
    }
}
