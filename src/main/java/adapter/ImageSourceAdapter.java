/*
 * Shows each string of the given array as a spinner row, using the platform's stock layouts for
 * both the closed spinner and its drop-down list.
 */
package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

// Spinner adapter over the image search sources (R.array.image_sources)
public class ImageSourceAdapter extends ArrayAdapter<String> {

    public ImageSourceAdapter(Context context, String[] sources) {
        super(context, android.R.layout.simple_spinner_item, sources);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
