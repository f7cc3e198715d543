// Stand-in for service.BaseService, the base of the deprecated library copy compat.CompatService; its
// origin is not identifiable and no registry serves it. No member of it is used.
package service;

public class BaseService {
}
