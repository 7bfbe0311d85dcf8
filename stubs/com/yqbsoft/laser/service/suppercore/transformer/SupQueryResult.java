/* Stand-in for the maker's com.yqbsoft.laser SupQueryResult (not served by any registry): one page of a query. */
package com.yqbsoft.laser.service.suppercore.transformer;

import java.io.Serializable;
import java.util.List;

public class SupQueryResult<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<T> list;
	private long total;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}
}
