package com.lanbetec.ringtone.mixer.pstr;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that fills MainActivity's FFmpeg with the library's instance for the app.
 */
@Module(injects = MainActivity.class)
public class DaggerDependencyModule {
    private final Context context;

    public DaggerDependencyModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    FFmpeg provideFFmpeg() {
        return FFmpeg.getInstance(context.getApplicationContext());
    }
}
