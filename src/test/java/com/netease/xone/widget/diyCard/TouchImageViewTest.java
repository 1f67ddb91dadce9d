package com.netease.xone.widget.diyCard;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
    @Test
    public void zoomsWithoutAMaximumAndStopsAtOneOnceSet() {
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        int size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 200, 200);
        view.scaleBy(2, 0, 0);
        assertEquals(2f, view.currentScale, 0.001f);
        view.setMaxScale(3);
        view.scaleBy(2, 0, 0);
        assertEquals(3f, view.currentScale, 0.001f);
    }
}
