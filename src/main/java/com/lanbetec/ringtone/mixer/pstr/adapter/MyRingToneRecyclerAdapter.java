/*
 * Shows a list of saved ringtone file paths, one row per path with its file name and play, share
 * and delete buttons. Each row's view holder sends every tap or long press on its three buttons to
 * a listener set in onBindViewHolder, together with the row's current adapter position. The
 * listener picks an action by button id. Play and share start an intent carrying a readable URI
 * for the file. Delete removes the file and its list entry, then asks the media scanner to rescan.
 * Every method reads the same list, the one passed to the constructor.
 */
package com.lanbetec.ringtone.mixer.pstr.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetec.ringtone.mixer.pstr.R;
import com.lanbetec.ringtone.mixer.pstr.util.CommonMethods;

import java.io.File;
import java.util.ArrayList;

public class MyRingToneRecyclerAdapter extends RecyclerView.Adapter<MyRingToneRecyclerAdapter.MyRingToneViewHolder> {

    /**
     * Holds absolute file paths; each entry is one row.
     */
    private ArrayList<String> myRingToneList = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so removals here also shrink the caller's
     * list; a null list gives zero rows.
     */
    public MyRingToneRecyclerAdapter(ArrayList<String> myRingToneList) {
        this.myRingToneList = myRingToneList;
    }


    @Override
    public MyRingToneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.
                from(context)
                .inflate(R.layout.my_ringtone_recycler_item, parent, false);
        return new MyRingToneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRingToneViewHolder myRintoneViewHolder, final int position) {
        // Only the last path segment is shown, e.g. "/sdcard/Tones/ring.mp3" displays "ring.mp3".
        myRintoneViewHolder.ringtoneName.setText(new File(myRingToneList.get(position)).getName());
        // A fresh listener replaces the one from the holder's previous row on each bind. Its
        // position parameter is the live adapter position at click time, not the bound one, so it
        // stays correct after earlier rows are removed.
        myRintoneViewHolder.setClickListener(new MyRingToneViewHolder.ClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {
                // A row whose removal is still pending has no position; its taps are ignored.
                if (position == RecyclerView.NO_POSITION) return;
                Intent intent;
                File newFile;
                Uri uri;
                String type;
                if (v.getId() == R.id.play_button) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    newFile = new File(myRingToneList.get(position));
                    type = "audio/*";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(
                                myRintoneViewHolder.context,
                                myRintoneViewHolder.context.getApplicationContext().getPackageName() + ".provider",
                                newFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(newFile);
                    }
                    intent.setDataAndType(uri, type);
                    myRintoneViewHolder.context.startActivity(intent);
                } else if (v.getId() == R.id.share_ring_button) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("audio/*");
                    newFile = new File(myRingToneList.get(position));
                    type = "audio/*";
                    // Uses the same URI choice as the play branch, so the share target gets a
                    // content URI on API 24 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(
                                myRintoneViewHolder.context,
                                myRintoneViewHolder.context.getApplicationContext().getPackageName() + ".provider",
                                newFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(newFile);
                    }
                    intent.setDataAndType(uri, type);
                    // share targets read the file from the stream extra
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    myRintoneViewHolder.context.startActivity(intent);
                } else if (v.getId() == R.id.delete_ring_button) {
                    // Passes the live position, so the entry that is read and removed is the row
                    // that was tapped.
                    deleteRingtone(position, myRintoneViewHolder.context);
                }
            }
        });
    }


    /**
     * Caches the row's views and context and acts as the click and long-click handler for all
     * three buttons, forwarding each event to clickListener.
     */
    public static class MyRingToneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView ringtoneName;
        ImageView playButton, shareButton, deleteButton;
        Context context;

        public ClickListener clickListener;

        MyRingToneViewHolder(View itemView) {
            super(itemView);
            ringtoneName = itemView.findViewById(R.id.ringtone_name);
            playButton = itemView.findViewById(R.id.play_button);
            shareButton = itemView.findViewById(R.id.share_ring_button);
            deleteButton = itemView.findViewById(R.id.delete_ring_button);
            context = itemView.getContext();
            playButton.setOnClickListener(this);
            playButton.setOnLongClickListener(this);
            shareButton.setOnClickListener(this);
            shareButton.setOnLongClickListener(this);
            deleteButton.setOnClickListener(this);
            deleteButton.setOnLongClickListener(this);

        }

        public void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            clickListener.onClick(v, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press reaches the same listener with isLongClick true, but that listener does
            // not read the flag, so it acts like a tap. Returning true consumes the press so no
            // tap follows it.
            clickListener.onClick(v, getAdapterPosition(), true);
            return true;
        }


        public interface ClickListener {
            //call this method when an item on the list is clicked
            void onClick(View view, int position, boolean isLongClick);
        }


    }

    @Override
    public int getItemCount() {
        return myRingToneList == null ? 0 : myRingToneList.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The position must be within the list, or remove throws IndexOutOfBoundsException.
     * notifyItemRemoved shifts later rows up without rebinding them, which is why the listeners
     * look up the live position.
     */
    public void removeItem(int position) {
        myRingToneList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Order matters: the file is deleted first, then the row is dropped, then the audio folder and
     * the deleted file are scanned so the media store forgets the file. The folder is created if
     * needed so the scan has a real path.
     */
    public void deleteRingtone(int position, Context context) {
        // The folder is the external storage root joined with the folder name from the string
        // resource.
        File targetLocationFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.my_audio_folder_name));
        if (!targetLocationFolder.exists()) {
            targetLocationFolder.mkdirs();
        }

        File sourceLocation = new File(myRingToneList.get(position));
        CommonMethods.deleteFile(sourceLocation);
        removeItem(position);
        // Both the folder and the deleted file's path are scanned. Null MIME types let the scanner
        // infer them, and the completion callback does nothing.
        MediaScannerConnection.scanFile(context,new String[] { targetLocationFolder.getAbsolutePath(), sourceLocation.getAbsolutePath() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

}
