package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the Qihoo 360 game SDK's screen activity: empty, since the stand-in Matrix starts no screen.
 */
public class ContainerActivity extends Activity {
}
