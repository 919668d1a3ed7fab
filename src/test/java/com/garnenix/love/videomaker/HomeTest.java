/*
 * Checks through Robolectric that the package's launch intent opens MainActivity and that, once
 * set up, the home screen shows each of the birthday, love and slideshow buttons with some text on
 * it.
 */
package com.garnenix.love.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void theLauncherOpensTheHomeScreenWithAWordedButtonPerMaker() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Compares class names because the launch intent names its activity by string.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.birthday_button, R.id.love_button, R.id.slideshow_button}) {
            Button button = home.findViewById(id);
            assertTrue(button.isShown() && button.getText().length() > 0);
        }
    }
}
