/*
 * Lets the user pick two audio files, then mixes them with FFmpeg into an MP3, named by the user,
 * in a folder on external storage. Each button first plays a SmallBang burst and does its real
 * work only when the animation ends. onActivityResult stores the two picked paths; mixAudio checks
 * them and builds the command for execFFmpegBinary. That method's callbacks drive a shared
 * progress dialog and, on success, request a media scan and open MyRingtoneActivity. Dagger fills
 * the FFmpeg field in onCreate, and the binary can only be loaded after that injection.
 */
package com.lanbetec.ringtone.mixer.pstr;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanbetec.ringtone.mixer.pstr.util.ActivitySplitAnimationUtil;
import com.lanbetec.ringtone.mixer.pstr.util.CommonMethods;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import dagger.ObjectGraph;

import java.io.File;

import javax.inject.Inject;

import xyz.hanks.library.SmallBang;
import xyz.hanks.library.SmallBangListener;

public class MainActivity extends AppCompatActivity {
    ImageView btnMusic1, btnMusic2, btnMix, btnMyfile;



    /**
     * Null until the ObjectGraph injection in onCreate, so nothing may touch it before that call.
     */
    @Inject
    FFmpeg ffmpeg;
    /**
     * One dialog is reused for every mix run: the execute handler shows it in onStart and
     * dismisses it in onFinish.
     */
    private ProgressDialog progressDialog;

    /**
     * These request codes tell onActivityResult which of the two paths a picker result belongs to.
     */
    static final int RQS_OPEN_AUDIO_MP3_1 = 1;
    static final int RQS_OPEN_AUDIO_MP3_2 = 2;


    /**
     * Both stay null until a picker returns RESULT_OK, and mixAudio refuses to run while either
     * one is null.
     */
    String inputAudioPath1 = null, inputAudioPath2 = null;

    private SmallBang mSmallBang;
    FrameLayout adBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MyCustomGCM.myGCM(MainActivity.this,"psMPRM","Mp3 RingtoneMixer (Acme)");


        /*************************        BANNER AD           ***************************************/
        adBar=findViewById(R.id.adBar);
        if(BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
        }

        //dagger for injection
        ObjectGraph.create(new DaggerDependencyModule(this)).inject(this);
        // This must run after the injection above, because loadFFMpegBinary calls ffmpeg directly
        // and the field is null before then.
        loadFFMpegBinary();

        //confeti view
        mSmallBang = SmallBang.attach2Window(this);
        int whiteColorValue = Color.parseColor("#FFFFFF");
        int orangeColorValue = Color.parseColor("#FF9C57");
        int greenColorValue = Color.parseColor("#00ff00");
        int blackColorValue = Color.parseColor("#000000");
        int[] arraymix = {whiteColorValue,orangeColorValue, greenColorValue, blackColorValue,whiteColorValue};
        mSmallBang.setColors(arraymix);

        //button initalise
        btnMusic1 = findViewById(R.id.btnMusic1);
        btnMusic2 = findViewById(R.id.btnMusic2);
        btnMix = findViewById(R.id.btnMix);
        btnMyfile = findViewById(R.id.btnMyfile);


        // The dialog is not cancelable, so the user cannot dismiss it while FFmpeg is still
        // writing the output file.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setCancelable(false);

        //click listener of button
        btnMyfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myfile(view);
            }
        });
        btnMusic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                music1(view);
            }
        });
        btnMusic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                music2(view);
            }
        });

        btnMix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mix(view);
            }
        });


    }

    /**
     * The default back handling runs first, then MoreApps is opened and this activity is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(MainActivity.this,MoreApps.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume. Each permission request has its own try block, so an
        // exception from the first one does not skip the storage check.
        try {
            MarshmallowPermission.readPhoneStatePermission(this, "http://gcm.example/gcm_server_php/register.php", "Mp3 Ringtone Mixer (PS)");
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            MarshmallowPermission.readExternalStoragePermission(this, getApplicationContext());
        }catch(Exception e){
            e.printStackTrace();
        }

    }


    /**
     * The listener is set right after bang() starts the burst, and the work it holds runs in
     * onAnimationEnd.
     */
    public void myfile(View v) {
        mSmallBang.bang(v);
        mSmallBang.setmListener(new SmallBangListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                BannerAndFullAD.loadFullScreenAd(getApplication());
                ActivitySplitAnimationUtil.startActivity(MainActivity.this, new Intent(MainActivity.this, MyRingtoneActivity.class).
                        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

            }
        });


    }

    /**
     * Opens the system audio picker with request code 1. CC.counter is shared with music2 and
     * lives in a static, so it survives recreation of this activity. For example, tapping music1
     * makes the counter 1 and loads the ad; tapping music2 next makes it 2 and loads nothing.
     */
    public void music1(View v) {
        mSmallBang.bang(v);
        mSmallBang.setmListener(new SmallBangListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                CC.counter++;
                if (CC.counter==1){
                    BannerAndFullAD.loadFullScreenAd(getApplication());
                }
                Intent intent_upload = new Intent();
                intent_upload.setType("audio/*");
                intent_upload.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent_upload, RQS_OPEN_AUDIO_MP3_1);

            }
        });



    }

    /**
     * Works like music1, but request code 2 routes the result into inputAudioPath2.
     */
    public void music2(View v) {
        mSmallBang.bang(v);
        mSmallBang.setmListener(new SmallBangListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
               CC.counter++;
                if (CC.counter==1){
                    BannerAndFullAD.loadFullScreenAd(getApplication());
                }
                Intent intent_upload = new Intent();
                intent_upload.setType("audio/*");
                intent_upload.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent_upload, RQS_OPEN_AUDIO_MP3_2);

            }
        });

    }


    /**
     * Delays mixAudio until the burst animation has finished.
     */
    public void mix(View v) {
        mSmallBang.bang(v);
        mSmallBang.setmListener(new SmallBangListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                mixAudio();

            }
        });

    }


    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    //to load binary
    private void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    /**
     * The dialog is not cancelable, so the only way out is OK, and OK finishes the activity.
     */
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Error")
                .setMessage("Unsupported Exception")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

    //Result of open dialog
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick fails the RESULT_OK test and leaves the earlier path as it was. Each
        // request code updates only its own path, which CommonMethods.getPath builds from the
        // returned Uri.
        super.onActivityResult(requestCode, resultCode, data);
        //music 1
        if (resultCode == RESULT_OK && requestCode == RQS_OPEN_AUDIO_MP3_1) {
            Uri audioFileUri = data.getData();
            inputAudioPath1 = CommonMethods.getPath(getApplicationContext(), audioFileUri);

        }
        //music 2
        if (resultCode == RESULT_OK && requestCode == RQS_OPEN_AUDIO_MP3_2) {
            Uri audioFileUri = data.getData();
            inputAudioPath2 = CommonMethods.getPath(getApplicationContext(), audioFileUri);

        }


    }


    /**
     * Creates the output folder under the external storage root first, even when no inputs have
     * been chosen yet. The full-screen ad load and the name prompt happen only once both paths are
     * set.
     */
    public void mixAudio() {


        final File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.my_audio_folder_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (inputAudioPath1 != null && inputAudioPath2 != null) {
            BannerAndFullAD.loadFullScreenAd(getApplication());
            new MaterialDialog.Builder(this).title("Enter File Name").icon(getResources().getDrawable(R.mipmap.ic_launcher)).input("Enter audio name..", null, new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                    // The name is trimmed, so an input of "  beat " becomes beat.mp3. A blank or
                    // whitespace-only name gets a toast instead.
                    if (input.toString().trim().length() != 0) {
                        int numberofSounds = 2;
                        String outputFormat = ".mp3";  //change extension to change output format.
                        String saveFileName = input.toString().trim();

                        File ringtone = new File(dir.getAbsolutePath() + "/" + saveFileName + outputFormat);
                        String outputPath = ringtone.getPath();
                        // An existing file is never overwritten; the user sees a message and must
                        // start the mix again with a new name.
                        if (ringtone.exists()) {

                            new MaterialDialog.Builder(MainActivity.this).title("Oops...").icon(getResources().getDrawable(R.mipmap.ic_launcher)).content("File exist with same name.").positiveText(android.R.string.ok).show();
                        } else {

                            // amix with inputs=2 mixes both files. duration=shortest cuts the
                            // output to the shorter input, so 30 s and 45 s inputs give 30 s.
                            // dropout_transition=2 sets the volume renormalisation time, in
                            // seconds, used when an input ends. FFmpeg picks the format from the
                            // .mp3 extension. The output path must stay the last element, because
                            // onFinish reads it from there.
                            String[] command = new String[]{"-i", inputAudioPath1, "-i", inputAudioPath2, "-filter_complex", "amix=inputs=" + numberofSounds + ":" + "duration=shortest" + ":dropout_transition=2", outputPath};

                            // Non-null but empty path strings are reported with a toast and do not
                            // reach FFmpeg.
                            if (command.length != 0 && inputAudioPath1.length() != 0 && inputAudioPath2.length() != 0) {
                                execFFmpegBinary(command);
                            } else
                                Toast.makeText(MainActivity.this, "Path is Empty..", Toast.LENGTH_LONG).show();

                        }
                    } else {
                        Toast.makeText(MainActivity.this, "Please Enter file-name...", Toast.LENGTH_SHORT).show();
                    }


                }

            }).show();
        } else {
            new MaterialDialog.Builder(this).title("Oops...").icon(getResources().getDrawable(R.mipmap.ic_launcher)).content("Please select input audio.").positiveText(android.R.string.ok).show();
        }


    }

    //binary execution foe mixing
    private void execFFmpegBinary(final String[] command) {
        // The command runs asynchronously, and the callbacks below run as FFmpeg reports progress.
        // If another command is still running, the exception is caught and this request is dropped
        // with no message to the user.
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                // Stays false unless onSuccess fires, so onFinish can tell a completed mix from a
                // failed one.
                boolean succeeded;

                @Override
                public void onFailure(String s) {
                    // Shows FFmpeg's own output text, and OK finishes the activity.
                    new AlertDialog.Builder(MainActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage(s)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MainActivity.this.finish();
                                }
                            })
                            .create()
                            .show();
                }

                @Override
                public void onSuccess(String s) {
                    succeeded = true;
                }

                @Override
                public void onProgress(String s) {
                    progressDialog.setMessage("Please wait while Processing");
                }

                @Override
                public void onStart() {
                    // The dialog appears only once FFmpeg actually starts, not when the user
                    // confirms the name.
                    progressDialog.setMessage("Processing...");
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    // After dismissing the dialog, a successful run requests a media scan of the
                    // output file and opens MyRingtoneActivity without waiting for the scan; a
                    // failed run leaves its error dialog up.
                    progressDialog.dismiss();
                    if (!succeeded) return;
                    // The output file is recovered from the last element of the command array
                    // built in mixAudio.
                    File ringtone = new File(command[command.length - 1]);
                    MakeSureFileWasCreatedThenMakeAvabile(ringtone);

                    ActivitySplitAnimationUtil.startActivity(MainActivity.this, new Intent(MainActivity.this, MyRingtoneActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // do nothing for now
        }
    }

    //scan media server
    private void MakeSureFileWasCreatedThenMakeAvabile(File filename) {
        // The scan registers the new file with the media provider so other apps can list it. The
        // completion callback does nothing, so the caller does not wait for it.
        MediaScannerConnection.scanFile(MainActivity.this,
                new String[]{filename.toString()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }
}
