/*
 * Puts two empty mp3 files into the audio folder and checks that My Ringtones lists them by name
 * and that each row's play, share and delete buttons act on that row's own file, the list
 * shrinking to the remaining file after a delete.
 */
package com.lanbetec.ringtone.mixer.pstr;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyRingtoneActivityTest {

    /**
     * Clicks, or long-presses, a button inside the given row, runs the posted work and returns the
     * next intent the screen started, or null if none.
     */
    private static Intent tap(MyRingtoneActivity screen, RecyclerView list, int row, int button, boolean longPress) {
        View view = list.getChildAt(row).findViewById(button);
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void rowsPlayShareAndDeleteTheirOwnFiles() throws Exception {
        File dir = AppHost.audioFolder();
        // mkdirs returns false if the folder already exists, so the test needs storage without it.
        assertTrue(dir.mkdirs());
        File first = new File(dir, "a.mp3");
        File second = new File(dir, "b.mp3");
        assertTrue(first.createNewFile() && second.createNewFile());

        MyRingtoneActivity screen = Robolectric.buildActivity(MyRingtoneActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.ringtone_list);
        // Idling first lets the RecyclerView lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("a.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.ringtone_name)).getText().toString());

        Intent play = tap(screen, list, 0, R.id.play_button, false);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        // Play hands over a content Uri of the app's provider, not a file Uri; its path still ends
        // in the audio folder and file name.
        assertEquals("com.lanbetec.ringtone.mixer.pstr.provider", play.getData().getAuthority());
        assertTrue(play.getData().getPath().endsWith("/RingtoneMixer/a.mp3"));

        // Share is reached by a long press on row 1's share button.
        Intent share = tap(screen, list, 1, R.id.share_ring_button, true);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/b.mp3"));

        View delete = list.getChildAt(0).findViewById(R.id.delete_ring_button);
        delete.performClick();
        // The test clicks delete twice before expecting the file gone.
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(dir.getAbsolutePath()));
        // A second of looper time passes before the list is expected to drop to one row, with
        // b.mp3 now at row 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(tap(screen, list, 0, R.id.play_button, false).getData().getPath().endsWith("/b.mp3"));
    }
}
