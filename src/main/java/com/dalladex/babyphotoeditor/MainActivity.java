/*
 * Start menu. Each of the three buttons saves its own mode string in the default shared
 * preferences and then opens ChooseOption. The screens after it read that stored mode to decide
 * their behaviour.
 */
package com.dalladex.babyphotoeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Start menu. Each button stores its mode as "TempValue", which the editor and the share screen
 * read, and opens ChooseOption.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The three modes are "frame", "bg" and "customFrame"; a later button press overwrites the
        // earlier value.
        setModeButton(R.id.frames, "frame");
        setModeButton(R.id.backgrounds, "bg");
        setModeButton(R.id.custom_frames, "customFrame");
    }

    public void setModeButton(int buttonId, final String mode) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is saved with apply before the next screen starts, so that screen
                // reads the mode just chosen.
                PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit()
                        .putString("TempValue", mode).apply();
                startActivity(new Intent(MainActivity.this, ChooseOption.class));
            }
        });
    }
}
