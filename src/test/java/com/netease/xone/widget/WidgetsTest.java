/*
 * Robolectric tests for small widgets: the menu dialog's item click, popups that hide on timers,
 * the banner indicator, divider bounds in IcsLinearLayout, and the tab icon's bitmap swap. The
 * timed tests move the paused main looper's clock by exact amounts instead of sleeping, so their
 * timing is deterministic.
 */
package com.netease.xone.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.popup.AudioPlayPopup;
import com.netease.xone.widget.popup.TitleMsgPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import protocol.meta.Subject;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly set-up Activity
     * and no view state carries over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void menuTapReportsItsPositionAndDismisses() {
        // This is a one-element array because the anonymous listener can write into it but cannot
        // assign a captured local.
        final int[] tapped = {-1};
        MenuDialog dialog = new MenuDialog(activity, new MenuItemClickListener() {
            public void onMenuItemClick(MenuDialog d, int position) { tapped[0] = position; }
        });
        // Both items pass 0 as their first argument, yet the row check below expects the second
        // one added at adapter position 1.
        dialog.addMenuItem(0, "copy");
        dialog.addMenuItem(0, "delete");
        dialog.show();
        // The dialog's list is found as the first child of its content frame, which the cast
        // assumes.
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("delete", ((TextView) row.findViewById(R.id.menu_text)).getText().toString());

        // Clicking position 1 must both reach the listener with that position and close the
        // dialog.
        list.performItemClick(row, 1, 1);
        assertEquals(1, tapped[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void popupsHideAfterTheirTime() {
        TitleMsgPopup title = new TitleMsgPopup((ViewGroup) activity.findViewById(android.R.id.content));
        title.showMessage("saved");
        AudioPlayPopup audio = new AudioPlayPopup(activity);
        audio.show();
        // Clock trace: both popups show at 0 ms, and playAudio at 2000 ms restarts the audio
        // countdown. At 3500 ms the title is gone but the audio, only 1500 ms into its new
        // countdown, still shows. At 5000 ms, 3000 ms after the restart, the audio is gone too.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        audio.playAudio(); // playing starts the countdown over
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(title.isShowing());
        assertTrue(audio.isShowing());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(audio.isShowing());
    }

    @Test
    public void bannerIndicatorFollowsTheSelection() {
        SubjectBannerView banner = (SubjectBannerView) LayoutInflater.from(activity)
                .inflate(R.layout.view_subject_banner, null);
        activity.setContentView(banner);
        List<Subject> subjects = new ArrayList<Subject>();
        for (String name : new String[] {"a", "b", "c"}) {
            Subject s = new Subject();
            s.subjectName = name;
            subjects.add(s);
        }
        banner.setSubjects(subjects);
        // Work posted by setSubjects runs before selectItem, so the selection does not race the
        // setup.
        ShadowLooper.idleMainLooper();
        banner.selectItem(2);
        ShadowLooper.idleMainLooper();

        BannerIndicator indicator = (BannerIndicator) banner.findViewById(R.id.banner_indicator);
        // The count and current fields are read directly through package access, not through the
        // drawn output.
        assertEquals(3, indicator.count);
        assertEquals(2, indicator.current);
        assertEquals("c", ((TextView) banner.findViewById(R.id.banner_title)).getText().toString());
    }

    @Test
    public void dividersAreDrawnInsideTheirPadding() {
        // The attributes ask for 5 px of divider padding and dividers only between children, not
        // at the start or end.
        IcsLinearLayout layout = new IcsLinearLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.dividerPadding, "5px")
                .addAttribute(android.R.attr.showDividers, "middle").build());
        layout.setOrientation(LinearLayout.VERTICAL);
        ShapeDrawable divider = new ShapeDrawable();
        divider.setIntrinsicWidth(1);
        divider.setIntrinsicHeight(2);
        layout.setDividerDrawable(divider);
        layout.addView(new View(activity), new LinearLayout.LayoutParams(100, 10));
        layout.addView(new View(activity), new LinearLayout.LayoutParams(100, 10));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        layout.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        // In a vertical layout 100 px wide, the padding trims the divider to 5..95. Its top is 10,
        // the bottom edge of the first 10 px child, which shows that the middle divider sits
        // between the two children.
        assertEquals(5, divider.getBounds().left);
        assertEquals(95, divider.getBounds().right);
        assertEquals(10, divider.getBounds().top); // between the two children
    }

    @Test
    public void tabIconSwapsOnSelectionNotOnDraw() {
        ToolTabIconView icon = new ToolTabIconView(activity);
        Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFFFFFFFF);
        icon.setImageBitmap(bm);
        // While unselected the view shows a processed copy, not the bitmap it was given. Selecting
        // it brings back the very same instance.
        assertNotSame(bm, ((BitmapDrawable) icon.getDrawable()).getBitmap()); // sepia copy
        icon.setSelected(true);
        assertSame(bm, ((BitmapDrawable) icon.getDrawable()).getBitmap());

        icon.layout(0, 0, 4, 4);
        icon.draw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // Drawing does not leave the view dirty, so the image is not swapped or invalidated again
        // during draw.
        assertFalse(icon.isDirty());
    }

    @Test
    public void tabIconTintOverItsClearFillKeepsTheColours() {
        Bitmap grey = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        grey.eraseColor(0xFF808080);
        // An opaque mid-grey pixel comes back unchanged from tintBitmap.
        assertEquals(0xFF808080, new ToolTabIconView(activity).tintBitmap(grey).getPixel(1, 1));
    }
}
