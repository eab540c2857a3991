/*
 * Wraps a single String field, suceese, with a getter and setter and nothing more.
 */
package cn.com.fh21.qlove.bean.response;

public class RewardSuccess {
	
	private String suceese;

	public String getSuceese() {
		return suceese;
	}

	public void setSuceese(String suceese) {
		this.suceese = suceese;
	}
	

}
