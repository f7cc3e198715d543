// Stand-in for fragment.BaseFragment, the base of the deprecated library copy compat.CompatFragment; its
// origin is not identifiable and no registry serves it. No member of it is used.
package fragment;

public class BaseFragment {
}
