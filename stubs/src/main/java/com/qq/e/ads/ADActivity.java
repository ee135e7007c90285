/* Stand-in for an activity of another ad SDK that shows full-screen ads: a plain Activity. */
package com.qq.e.ads;

public class ADActivity extends android.app.Activity {
}
