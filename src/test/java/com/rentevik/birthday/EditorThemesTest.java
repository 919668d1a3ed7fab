/*
 * Runs one editor test per theme, for pager positions 0 to 15. Each run opens the editor on a
 * solid blue photo and saves it through EditorDriver.save. It then checks that the video player
 * screen is started with the path of a non-empty file in EXTRA_TEXT.
 */
package com.rentevik.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;

import com.rentevik.slideshow.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every theme the editor can be opened on builds and saves a video. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EditorThemesTest {
    private final int position;

    /**
     * The name pattern puts each run's position into the test name, so a failure shows which theme
     * broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "theme {0}")
    public static List<Object[]> positions() {
        List<Object[]> positions = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            positions.add(new Object[]{i});
        }
        return positions;
    }

    public EditorThemesTest(int position) {
        this.position = position;
    }

    @Test
    public void buildsAndSaves() throws Exception {
        MainActivity editor = EditorDriver.editor(new Intent(), position, EditorDriver.photo(Color.BLUE));
        Intent play = EditorDriver.save(editor);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // Checks that the file named in EXTRA_TEXT exists and has content, since `length` is 0 for
        // a missing file.
        assertTrue(new File(play.getStringExtra(Intent.EXTRA_TEXT)).length() > 0);
    }
}
