// Stand-in for androidx.annotation.RecentlyNullable, an annotation that only the Android SDK's android.jar
// carries (no registry serves it): marks a value that may be null; used by the library copy nativead.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
