/*
 * Stand-in for the Unity engine's player activity, which is not rebuilt here: a plain screen in
 * place of the game. The game's scripts call the static methods of zahedtps with this activity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Unity");
        setContentView(game);
    }
}
