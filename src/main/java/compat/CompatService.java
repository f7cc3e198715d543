/*
 * Deprecated subclass adding nothing, so it behaves exactly like BaseService.
 */
package compat;

import service.BaseService;

@Deprecated
public class CompatService extends BaseService {
}
