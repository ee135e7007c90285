/* Stand-in for an activity of another ad SDK that shows full-screen ads: a plain Activity. */
package com.kwad.sdk.api.proxy;

public class BaseProxyActivity extends android.app.Activity {
}
