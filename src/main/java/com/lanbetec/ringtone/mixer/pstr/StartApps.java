/*
 * Shows a full-screen start screen with a start button that opens MainActivity, a privacy-policy
 * button, and a grid of 21 app tiles. Each tile pairs a drawable with a link. fill_with_data
 * builds the list that is stored in a static field, handed to the adapter, and read by the click
 * listener. Because the same list feeds both, a tapped position always maps to the link of the
 * tile shown there. Tapping a tile opens its link only when the device is online.
 */
package com.lanbetec.ringtone.mixer.pstr;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class StartApps extends AppCompatActivity {
    /**
     * Static and rebuilt on each onCreate. The grid's item-click listener indexes into it by
     * position.
     */
    public static List<Data> data;
    ImageView iv_start, iv_pp;
    GridView grid;
    MoreAppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so the title bar is removed
        // and the fullscreen flags applied before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startapp);

        iv_start = findViewById(R.id.iv_start);

        iv_pp = findViewById(R.id.iv_pp);


        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish removes this screen, so backing out of MainActivity does not return here.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();

            }
        });

        iv_pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the link in whatever app handles ACTION_VIEW. Unlike the tiles, this
                // button has no connectivity check.
                intent.setData(Uri.parse("https://policy.example/privacy-policy/"));
                startActivity(intent);
            }
        });

        data = fill_with_data();
        grid = findViewById(R.id.startappgrid);
        adapter = new MoreAppAdapter(this, data);
        grid.setAdapter(adapter);

        // two rows: half the items per row, rounded up
        int cols = (int) Math.ceil(data.size() / 2.0);
        // With 21 tiles, ceil(10.5) gives 11 columns, so the first row holds 11 tiles and the
        // second holds 10.
        grid.setNumColumns(cols);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // When offline, only a toast appears and no intent is started.
                if (isonline()) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // getTxt supplies the link that is parsed into the view intent's Uri.
                    i.setData(Uri.parse(data.get(position).getTxt()));
                    startActivity(i);
                } else {

                    Toast.makeText(StartApps.this, "No Internet",
                            Toast.LENGTH_SHORT).show();

                }

            }
        });


    }


    /**
     * Replaces the static list and returns that same list. The order of the add calls sets each
     * tile's position in the grid.
     */
    public List<Data> fill_with_data() {
        data = new ArrayList<>();

        data.add(new Data(R.drawable.app1, "https://play.google.com/store/apps/details?id=com.acme.studio.whatsup.chat"));
        data.add(new Data(R.drawable.app2, "https://play.google.com/store/apps/details?id=com.acme.my.secret.gallery.safe.newreleased"));
        data.add(new Data(R.drawable.app3, "https://play.google.com/store/apps/details?id=com.bluevideo.movie.maker.pstr"));
        data.add(new Data(R.drawable.app4, "https://play.google.com/store/apps/details?id=com.hdvideo.cutter.newreleased.pstr"));
        data.add(new Data(R.drawable.app5, "https://play.google.com/store/apps/developer?id=acme+studio"));
        data.add(new Data(R.drawable.app6, "https://play.google.com/store/apps/details?id=com.acme.studio.phonerecovery"));
        data.add(new Data(R.drawable.app7, "https://play.google.com/store/apps/details?id=com.acme.my.blur.photo.maker.newreleased"));
        data.add(new Data(R.drawable.app8, "https://play.google.com/store/apps/details?id=com.acme.free.hd.video.player.newreleased"));
        data.add(new Data(R.drawable.app9, "https://play.google.com/store/apps/details?id=com.acme.my.video.music.editor.newreleased"));
        data.add(new Data(R.drawable.app10, "https://play.google.com/store/apps/details?id=com.acme.my.hd.photo.mixer.newreleased"));
        data.add(new Data(R.drawable.app11, "https://play.google.com/store/apps/details?id=com.acme.fast.video.reverse.maker.newreleased"));
        data.add(new Data(R.drawable.app12, "https://play.google.com/store/apps/details?id=com.acme.vdoaudio.converter.newreleased"));
        data.add(new Data(R.drawable.app13, "https://play.google.com/store/apps/details?id=com.acme.studio.galleryphotorecovery"));
        data.add(new Data(R.drawable.app14, "https://play.google.com/store/apps/details?id=com.acme.my.blur.photo.maker.newreleased"));
        data.add(new Data(R.drawable.app15, "https://play.google.com/store/apps/details?id=com.secretvideo.converter.newreleased"));
        data.add(new Data(R.drawable.app16, "https://play.google.com/store/apps/details?id=com.acme.videostatusforwatsap"));
        data.add(new Data(R.drawable.app17, "https://play.google.com/store/apps/details?id=com.acme.my.secret.ringtone.mixer.newreleased"));
        data.add(new Data(R.drawable.app18, "https://play.google.com/store/apps/details?id=com.realnumber.tracker.indianprovider"));
        data.add(new Data(R.drawable.app19, "https://play.google.com/store/apps/details?id=com.acme.my.fvrt.tone.cutter.newreleased"));
        data.add(new Data(R.drawable.app20, "https://play.google.com/store/apps/details?id=com.mirror.photo.editing.apps"));
        data.add(new Data(R.drawable.app21, "https://play.google.com/store/apps/details?id=com.acme.socialvideodownload"));



        return data;

    }



    /**
     * Returns true only when there is an active network that reports both available and connected.
     * With no active network, for example in airplane mode, getActiveNetworkInfo is null and the
     * result is false.
     */
    private boolean isonline() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }


}
