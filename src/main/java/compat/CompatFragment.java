/*
 * Deprecated subclass adding nothing, so it behaves exactly like BaseFragment.
 */
package compat;

import fragment.BaseFragment;

@Deprecated
public class CompatFragment extends BaseFragment {
}
