/*
 * Lists the plain files of the audio folder on external storage, sorted by path, as absolute paths
 * in a vertical RecyclerView, and plays the split transition kept by the screen that opened it.
 */
package com.lanbetec.ringtone.mixer.pstr;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanbetec.ringtone.mixer.pstr.adapter.MyRingToneRecyclerAdapter;
import com.lanbetec.ringtone.mixer.pstr.util.ActivitySplitAnimationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * My Ringtones: lists the files of the audio folder, the folder the mix writes into.
 */
public class MyRingtoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ringtone);
        // Must follow setContentView, as the two picture halves are laid over the finished window;
        // nothing plays when no picture was kept.
        ActivitySplitAnimationUtil.animate(this, 1000);

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.my_audio_folder_name));
        ArrayList<String> ringtones = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which leaves the list
        // empty rather than failing.
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    ringtones.add(file.getAbsolutePath());
                }
            }
        }
        RecyclerView list = findViewById(R.id.ringtone_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MyRingToneRecyclerAdapter(ringtones));
    }
}
