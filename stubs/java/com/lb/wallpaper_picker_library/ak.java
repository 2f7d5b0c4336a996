package com.lb.wallpaper_picker_library;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the wallpaper-picker library's utilities: closes quietly. */
public class ak {

    public static void a(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
