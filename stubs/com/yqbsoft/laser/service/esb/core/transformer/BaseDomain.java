/* Stand-in for the maker's com.yqbsoft.laser BaseDomain (not served by any registry): the base of the bus's domain beans. */
package com.yqbsoft.laser.service.esb.core.transformer;

import java.io.Serializable;

public class BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
}
