/*
 * A base activity that adds a full-screen helper, returns the activity as its own context, and
 * starts activities by class.
 */
package com.valdelix.baselibrary.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * Hides the title and the status bar; call before setContentView.
     */
    protected void setFullscreen() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public Context getContext() {
        return this;
    }

    public void startActivity(Class<?> clz) {
        // Starts the given activity class in this app with an explicit intent that carries no
        // extras.
        startActivity(new Intent(this, clz));
    }
}
