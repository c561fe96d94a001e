package org.vv.yuan300;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that carry the banner ad. No ad is served in this build, so it adds nothing.
 */
public class AdActivity extends AppCompatActivity {
}
