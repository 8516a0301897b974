/*
 * Resolves color state lists and drawables by resource ID for a Context. On API 23 and later it
 * defers to the framework. Below that it checks a per-Context cache, then inflates the resource as
 * XML with the context theme, and finally falls back to ContextCompat. Each cache entry pairs a
 * list with the Configuration it was stored under and is dropped when the context's configuration
 * no longer matches. All cache reads and writes share one lock.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class ColorStateListCache
{

    /**
     * One scratch TypedValue per thread, reused by isColorType so a lookup needs no allocation or
     * locking.
     */
    private static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal<>();

    /**
     * Keys are held weakly, so an otherwise unreachable Context can be collected along with its
     * lists; the inner array maps resource ID to entry.
     */
    private static final WeakHashMap<Context, SparseArray<StyleHolder>> colorStateListCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    public static ColorStateList getColorStateList(Context context, int colorStateResId)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // On M+ use the framework's implementation
            return context.getColorStateList(colorStateResId);
        }

        // Next, try and get the CSL from the cache
        ColorStateList csl = getCachedColorStateList(context, colorStateResId);

        if (csl != null)
        {
            return csl;
        }

        // ... if not, then try and inflate it as a ColorStateList
        csl = inflateColorStateList(context, colorStateResId);
        if (csl != null)
        {
            // ... if inflated, add it to the cache and return it
            addCachedColorStateList(context, colorStateResId, csl);
            return csl;
        }

        // If we reach here then the ColorStateList is not cached and couldn't be inflated,
        // so fall back to the compat implementation

        //noinspection RestrictedApi
        return ContextCompat.getColorStateList(context, colorStateResId);
    }


    public static Drawable getDrawable(Context context,
            int resId)
    {
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);
    }


    private static ColorStateList inflateColorStateList(Context context, int resId)
    {
        // A plain color value is not XML, so null here sends the caller on to the ContextCompat
        // fallback.
        if (isColorType(context, resId))
        {
            return null;
        }
        final Resources r = context.getResources();
        XmlResourceParser parser = r.getXml(resId);
        try
        {
            return androidx.core.content.res.ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
        } catch (Exception e)
        {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally
        {
            // Closed on every path, including after a failed inflation.
            parser.close();
        }
    }

    private static ColorStateList getCachedColorStateList(Context context,
            int resId)
    {
        synchronized (cacheLock)
        {
            final SparseArray<StyleHolder> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0)
            {
                final StyleHolder styleHolder = entries.get(resId);
                if (styleHolder != null)
                {
                    // An entry is valid only for the configuration it was stored under; after a
                    // night-mode or locale change the check fails and the entry is removed so it
                    // is inflated again.
                    if (styleHolder.configuration.equals(context.getResources().getConfiguration()))
                    {
                        return styleHolder.colorStateList;
                    } else
                    {
                        // If the configuration changed, remove the dead entry
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    private static void addCachedColorStateList(Context context,
            int resId, ColorStateList colorStateList)
    {
        synchronized (cacheLock)
        {
            SparseArray<StyleHolder> entries = colorStateListCache.get(context);
            if (entries == null)
            {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            // Stores the list next to the configuration in effect now, which
            // getCachedColorStateList compares against later.
            entries.append(resId, new StyleHolder(
                    colorStateList, context.getResources().getConfiguration()));
        }
    }

    private static boolean isColorType(Context context, int resId)
    {
        final Resources r = context.getResources();
        final TypedValue value = getTypedValue();
        // resolveRefs is true, so a reference to a color is classified by its final value.
        r.getValue(resId, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private static TypedValue getTypedValue()
    {
        TypedValue tv = tempTypedValue.get();
        if (tv == null)
        {
            tv = new TypedValue();
            tempTypedValue.set(tv);
        }
        return tv;
    }

}
