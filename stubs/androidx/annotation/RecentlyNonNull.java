// Stand-in for androidx.annotation.RecentlyNonNull, an annotation that only the Android SDK's android.jar
// carries (no registry serves it): marks a value not null; used by the library copies (nativead, dynamic).
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
