package android.support.v7.c.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * Helper for accessing color state lists and drawables from resources.
 */
public final class b {

    private static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();

    /**
     * Weak keys let a Context be collected while its lists are cached. All reads and writes lock
     * sColorStateCacheLock, because neither WeakHashMap nor SparseArray is thread-safe.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>>
            sColorStateCaches = new WeakHashMap<>(0);
    private static final Object sColorStateCacheLock = new Object();

    /**
     * Returns a {@link ColorStateList} for the given resource ID.
     * <p>
     * From API 23 on the call goes to the framework; otherwise a cached or inflated
     * list is returned, falling back to {@link ContextCompat#getColorStateList(Context, int)}.
     *
     * @param context the context
     * @param resId   the ID of the ColorStateList
     * @return the color state list
     */
    public static ColorStateList a(Context context, int resId) {
        // From API 23 the framework resolves themed lists itself, so the cache is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }

        // A cached entry counts only while the current configuration equals the one it was stored
        // under.
        final ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }

        // Null means the resource is a plain color or inflation failed. Both cases fall through to
        // the v4 helper.
        ColorStateList ret = inflateColorStateList(context, resId);
        if (ret != null) {
            // Now we need to add the newly inflated ColorStateList to the cache
            addColorStateListToCache(context, resId, ret);
            return ret;
        }

        // If we reach here, we just defer to the v4 helper
        return ContextCompat.getColorStateList(context, resId);
    }

    /**
     * One TypedValue per thread avoids allocating on every lookup without sharing mutable state
     * across threads.
     */
    private static TypedValue getTypedValue() {
        TypedValue tv = TL_TYPED_VALUE.get();
        if (tv == null) {
            tv = new TypedValue();
            TL_TYPED_VALUE.set(tv);
        }
        return tv;
    }

    private static void addColorStateListToCache(Context context, int resId, ColorStateList value) {
        synchronized (sColorStateCacheLock) {
            SparseArray<ColorStateListCacheEntry> entries = sColorStateCaches.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                sColorStateCaches.put(context, entries);
            }
            // An existing entry for resId is replaced, so a stale list is overwritten after
            // reinflation.
            entries.append(resId, new ColorStateListCacheEntry(value,
                    context.getResources().getConfiguration()));
        }
    }

    /**
     * Returns a {@link Drawable} for the given resource ID.
     *
     * @param context    Context for accessing resources
     * @param drawableId the resource identifier of the desired drawable
     * @return the associated drawable
     */
    public static Drawable b(Context context, int drawableId) {
        return AppCompatDrawableManager.get().getDrawable(context, drawableId);
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // A color int has no XML to parse. Returning null leaves it to the fallback.
        if (isColorInt(context, resId)) {
            // The resource is a color, so we just return null
            return null;
        }

        final Resources r = context.getResources();
        final XmlResourceParser parser = r.getXml(resId);
        try {
            return ColorStateList.createFromXml(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
        }
        return null;
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (sColorStateCacheLock) {
            final SparseArray<ColorStateListCacheEntry> entries = sColorStateCaches.get(context);
            if (entries != null && entries.size() > 0) {
                final ColorStateListCacheEntry entry = entries.get(resId);
                if (entry != null) {
                    // A mismatched entry is dropped, so the next call reinflates the list and
                    // caches it under the new configuration.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.value;
                    } else {
                        // If we have a cached ColorStateList with a different configuration
                        // remove it.
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks whether a given resource ID is a color int.
     *
     * @param context Context for accessing resources
     * @param id      the resource identifier of the desired resource
     * @return true if the resource is a color resource
     */
    private static boolean isColorInt(Context context, int id) {
        final Resources r = context.getResources();
        // A resource that resolves to a color int type is a plain color, anything else is a file.
        TypedValue value = getTypedValue();
        r.getValue(id, value, true);
        // True only when the type lies inside the color-int range, e.g. an #ARGB value. References
        // to files fall outside it.
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private static class ColorStateListCacheEntry {
        final ColorStateList value;
        final Configuration configuration;

        ColorStateListCacheEntry(ColorStateList csl, Configuration config) {
            value = csl;
            configuration = config;
        }
    }

}
