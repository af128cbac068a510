/*
 * Extends AppGlideModule with an empty applyOptions, so the GlideBuilder keeps Glide's default
 * settings.
 */
package com.midator.music.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class SimpleGlideMoudle extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {

    }
}
