// Stand-in for the Cocos2d-x engine's activity, which is not in this repo and is not rebuilt:
// a plain Activity, so that the game's Java layer runs without the engine.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
