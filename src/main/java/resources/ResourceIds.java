/*
 * Holds one id, set at class load from R.id.fragment_container_view_tag.
 */
package resources;

import info.thana.thaidictchinese.R;

public final class ResourceIds {
    public static final int resourceId;

    static {
        resourceId = R.id.fragment_container_view_tag;
    }
}
