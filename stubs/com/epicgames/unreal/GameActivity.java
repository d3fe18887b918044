// Stand-in for the engine's GameActivity, which is not rebuilt here; see README. A plain Activity
// whose onCreate keeps the instance that Get() returns.
package com.epicgames.unreal;

import android.app.Activity;
import android.os.Bundle;

public class GameActivity extends Activity {
    private static GameActivity instance;

    public static GameActivity Get() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }
}
