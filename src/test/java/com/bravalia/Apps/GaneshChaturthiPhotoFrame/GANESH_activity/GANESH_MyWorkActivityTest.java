/*
 * Robolectric tests of the screen that lists saved creations. PNGs written into Support.CREATIONS
 * must appear in the grid newest first. Tapping one stores its path in CreationStore and starts
 * GANESH_ShareImageActivity with the same path. An empty folder shows the placeholder image and a
 * bouncing text, and back starts GANESH_StartActivity. cleanUp empties the folder after every test
 * so no test sees another's files.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.BounceInterpolator;
import unnamed.CreationStore;

@RunWith(RobolectricTestRunner.class)
public class GANESH_MyWorkActivityTest {

    @After
    public void cleanUp() {
        Support.deleteCreations();
    }

    @Test
    public void listsTheCreationsNewestFirstAndATapSharesOne() throws Exception {
        // 2000.png is written after 1000.png and also has the larger name, and the test expects it
        // at position 0.
        Support.writePng(new File(Support.CREATIONS, "1000.png"), 20, 20);
        String newer = Support.writePng(new File(Support.CREATIONS, "2000.png"), 20, 20).getPath();
        // setup() takes the activity through create, start, resume and visible, so the grid holds
        // laid-out children for getChildAt(0) to click.
        GANESH_MyWorkActivity activity = Robolectric.buildActivity(GANESH_MyWorkActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.creationGrid.getVisibility());
        assertEquals(View.GONE, activity.noCreationText.getVisibility());
        assertEquals(2, activity.adapter.getCount());
        assertEquals(newer, activity.adapter.getItem(0));

        activity.creationGrid.getChildAt(0).performClick();
        assertEquals(newer, CreationStore.currentImagePath);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(GANESH_ShareImageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newer, share.getStringExtra("imgPath"));
    }

    @Test
    public void withNoCreationsShowsThePlaceholderAndBouncingText() {
        // Created only, so the bounce has not run its course yet.
        GANESH_MyWorkActivity activity = Robolectric.buildActivity(GANESH_MyWorkActivity.class).create().get();
        assertEquals(View.GONE, activity.creationGrid.getVisibility());
        assertEquals(View.VISIBLE, activity.noCreationImage.getVisibility());
        assertTrue(activity.noCreationText.getAnimation().getInterpolator() instanceof BounceInterpolator);
    }

    @Test
    public void backOpensTheStartScreen() {
        GANESH_MyWorkActivity activity = Robolectric.buildActivity(GANESH_MyWorkActivity.class).setup().get();
        // Back is expected both to finish this screen and to start GANESH_StartActivity with an
        // explicit intent.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(GANESH_StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
