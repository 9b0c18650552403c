/*
 * Stand-in for the game itself (the Unity player activity that the SDK's launcher starts).
 * A plain activity: the real game engine is not part of this project.
 */
package com.pellalix.unity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NirvanaPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("NirvanaPlayerActivity");
        setContentView(view);
    }
}
