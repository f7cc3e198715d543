package app.resources.icons;

/**
 * A raw drawable resource id; it only matches the build that generated it.
 */
public final class IconIds {

    // drawable resource id
    public static final int iconResId = 2131230831;
}
