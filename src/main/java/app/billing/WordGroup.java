/*
 * Groups a list of DictSource entries under a title; both public fields hold the references passed
 * in.
 */
package app.billing;

import java.util.List;

public class WordGroup {
	public List<DictSource> words;
	public String title;
	
	public WordGroup(List<DictSource> words, String title) {
		this.words = words;
		this.title = title;
	}
	
}
