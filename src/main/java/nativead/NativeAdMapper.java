/*
 * Deprecated abstract class with no members, usable only as a type.
 */
package nativead;

@Deprecated
public abstract class NativeAdMapper {
}
