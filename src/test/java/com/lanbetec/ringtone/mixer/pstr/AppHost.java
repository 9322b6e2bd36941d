package com.lanbetec.ringtone.mixer.pstr;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host sets up around the app: a device ABI for which FFmpegAndroid copies its x86 asset
 * (the stand-in script), a fresh FFmpeg singleton, and waits that idle the main looper while
 * background work runs.
 */
class AppHost {

    static void prepare(String cpuAbi) {
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", cpuAbi);
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        // FFmpegAndroid's debug check (flags &= FLAG_DEBUGGABLE) wipes the flags of the host's
        // shared ApplicationInfo, FLAG_INSTALLED among them, and later screens no longer resolve:
        // the host makes the singleton that the app then gets and puts the flags back.
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        int flags = info.flags;
        FFmpeg.getInstance(RuntimeEnvironment.getApplication());
        info.flags = flags;
        CC.counter = 0;
    }

    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File audioFolder() {
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.my_audio_folder_name));
    }
}
