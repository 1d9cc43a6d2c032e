/*
 * Opens the tutorial as a first visit and taps its picture twice. The first tap must swap in the
 * second picture and start nothing, and the second tap must open the main screen.
 */
package com.valleza.wanlanid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.activity.ShowTutorialWanlanidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowTutorialWanlanidFragmentPublicTest extends AppTestBase {
    @Test
    public void firstTapShowsTheSecondPictureAndSecondTapOpensMain() throws Exception {
        signIn("EMP002", "pass5678");
        // Both extras are strings, "true" and "1", not booleans.
        Intent intent = new Intent(app, ShowTutorialWanlanidActivity.class)
                .putExtra("suggestion", "true").putExtra("firsttime_visit", "1");
        ShowTutorialWanlanidActivity a = Robolectric.buildActivity(ShowTutorialWanlanidActivity.class, intent).setup().get();
        ImageView picture = a.findViewById(R.id.imageView);
        picture.performClick();
        // The picture is identified by the resource id it was created from, since Robolectric
        // draws nothing to compare.
        assertEquals(R.drawable.example_seater, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // One tap alone must not leave the tutorial.
        assertNull(shadowOf(app).getNextStartedActivity());
        picture.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
