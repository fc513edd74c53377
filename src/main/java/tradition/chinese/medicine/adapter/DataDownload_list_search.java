/*
 * Holds no state or behaviour, only a no-argument constructor.
 */
package tradition.chinese.medicine.adapter;

public class DataDownload_list_search {

	public DataDownload_list_search() {
		super();
	}
}
