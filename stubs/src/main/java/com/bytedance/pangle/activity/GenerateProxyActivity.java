/* Stand-in for an activity of another ad SDK that shows full-screen ads: a plain Activity. */
package com.bytedance.pangle.activity;

public class GenerateProxyActivity extends android.app.Activity {
}
