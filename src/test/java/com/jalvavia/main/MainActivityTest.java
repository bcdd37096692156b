/*
 * Checks the main activity's start state and its tab bar. At start the pager shows item 2, the
 * source page, with every page fragment created and the privacy popup's web view on screen;
 * accepting closes the popup, declining finishes the activity. Each tab moves the pager to its
 * page, sets the title and shows the channel bar only where a page works on one channel.
 */
package com.jalvavia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalvavia.dsp.R;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnSourcePageWithAllPagesAndPrivacyPopup_acceptCloses() {
        start();
        assertEquals(2, activity.fvp_main.getCurrentItem());
        assertEquals(activity.getString(R.string.fvp_zy), activity.tv_title.getText().toString());
        assertNotNull(Fragment_EQ.me());
        assertNotNull(Fragment_HP.me());
        assertNotNull(Fragment_ZY.me());
        assertNotNull(Fragment_YS.me());
        assertNotNull(Fragment_TD.me());
        assertEquals(View.GONE, activity.lyt_chn_bar.getVisibility());
        // The web view belongs to the privacy popup shown at start.
        assertNotNull(onScreen(R.id.web));

        click(onScreen(R.id.tv_ok));
        assertNull(onScreen(R.id.web));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void declineFinishesTheApp() {
        start();
        click(onScreen(R.id.tv_cancel));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTabShowsItsPageTitleAndChannelBar() {
        start();
        // Each row: tab button, pager index, title string, expected channel bar visibility.
        int[][] tabs = {
                {R.id.lyt_btn_eq, 0, R.string.fvp_eq, View.VISIBLE},
                {R.id.lyt_btn_hp, 1, R.string.fvp_hp, View.VISIBLE},
                {R.id.lyt_btn_ys, 3, R.string.fvp_ys, View.GONE},
                {R.id.lyt_btn_td, 4, R.string.fvp_td, View.VISIBLE},
                {R.id.lyt_btn_zy, 2, R.string.fvp_zy, View.GONE},
        };
        for (int[] tab : tabs) {
            click(activity.findViewById(tab[0]));
            assertEquals(tab[1], activity.fvp_main.getCurrentItem());
            assertEquals(activity.getString(tab[2]), activity.tv_title.getText().toString());
            assertEquals(tab[3], activity.lyt_chn_bar.getVisibility());
        }
    }
}
